package co.ronash.pushe.log;

import android.util.Log;

/**
 * Writes the push client's log lines to android.util.Log under the tag "Pushe", each argument
 * (for example a LogData) appended to the message.
 */
public class PusheLog {

    private static final String TAG = "Pushe";

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        StringBuilder sb = new StringBuilder(message);
        // Each argument follows a space as its toString text, null as "null": format("sent", new
        // LogData("id", "7")) gives "sent {id=7}".
        for (Object arg : args)
            sb.append(' ').append(arg);
        return sb.toString();
    }
}
