/*
 * Keeps the push client's settings in the app-private preferences file "pushe". Each put makes its
 * own edit and commits it in the background with apply. Packs are stored as their JSON text and
 * parsed again by getPack. Other values use the matching typed SharedPreferences getter, so read a
 * key with the type it was written with.
 */
package co.ronash.pushe.storage;

import android.content.Context;
import android.content.SharedPreferences;

import co.ronash.pushe.util.Pack;
import co.ronash.pushe.util.PackException;

/**
 * The push client's settings and counters in SharedPreferences. Packs are stored as JSON text.
 */
public class Preferences {

    private final SharedPreferences prefs;

    private Preferences(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        prefs = context.getSharedPreferences("pushe", Context.MODE_PRIVATE);
    }

    /** Wraps the caller's context each time; Android shares the SharedPreferences behind it. */
    public static Preferences getInstance(Context context) {
        return new Preferences(context);
    }

    public void put(String key, Pack value) {
        // A pack uses the string slot, so getString on the same key returns the raw JSON instead
        // of a pack.
        prefs.edit().putString(key, value.toJson()).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    /** @return the pack stored under key, or null when there is none */
    public Pack getPack(String key) {
        String json = prefs.getString(key, null);
        try {
            // A key that holds no string gives null without trying to parse.
            return json == null ? null : Pack.fromJson(json);
        } catch (PackException e) {
            // Text that does not parse as a pack is treated like a missing key, so callers get
            // null and no exception.
            return null;
        }
    }
}
