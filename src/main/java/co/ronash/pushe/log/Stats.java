package co.ronash.pushe.log;

import android.content.Context;

import co.ronash.pushe.storage.Preferences;

/**
 * Counters of the push client's events, kept as ints in Preferences under their keys.
 */
public class Stats {

    /**
     * Synchronized so that concurrent increments in this process do not lose counts.
     */
    public static synchronized void increment(Context context, String key) {
        Preferences prefs = Preferences.getInstance(context);
        prefs.put(key, prefs.getInt(key, 0) + 1);
    }
}
