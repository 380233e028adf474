package co.ronash.pushe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import co.ronash.pushe.log.PusheLog;

/**
 * Base of the app's push listener. The notification handler starts it with the custom JSON of
 * each notification and the whole message.
 */
public abstract class PusheListenerService extends Service {

    /**
     * The action the app's listener answers to in the manifest.
     */
    public static final String ACTION = "co.ronash.pushe.RECEIVE";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            onMessageReceived(new JSONObject(intent.getStringExtra("json")),
                    new JSONObject(intent.getStringExtra("message")));
        } catch (JSONException e) {
            PusheLog.error("Invalid message for the push listener - " + e.getLocalizedMessage());
        }
        // Runs after a parse error too; stopSelf(startId) stops only if no later start has
        // arrived.
        stopSelf(startId);
        // A killed process does not restart this service, so an undelivered message is not handed
        // over again.
        return START_NOT_STICKY;
    }

    /**
     * @param json    the custom JSON sent with the notification, empty when none was sent
     * @param message the whole notification message
     */
    public abstract void onMessageReceived(JSONObject json, JSONObject message);

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only: binding is not supported.
        return null;
    }
}
