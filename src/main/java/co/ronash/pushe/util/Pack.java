package co.ronash.pushe.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

/**
 * String-keyed map whose values are strings, packs or list packs. It travels as JSON text, and
 * numbers and booleans read from JSON are kept as strings, as GCM data are.
 */
public class Pack extends HashMap<String, Object> {

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String def) {
        Object value = get(key);
        // A Pack, ListPack or other non-string value also gives def.
        return value instanceof String ? (String) value : def;
    }

    public Pack getPack(String key) {
        Object value = get(key);
        return value instanceof Pack ? (Pack) value : null;
    }

    public ListPack getListPack(String key) {
        return getListPack(key, null);
    }

    public ListPack getListPack(String key, ListPack def) {
        Object value = get(key);
        return value instanceof ListPack ? (ListPack) value : def;
    }

    /** Only a stored Long is returned; a missing key or any other value throws. */
    public Long getLong(String key) {
        // Values read from JSON are strings, so they throw ClassCastException here; this only
        // suits Longs put in by code.
        return (Long) Objects.requireNonNull(get(key), key);
    }

    /**
     * Parses the value's string form, so "60000" and 60000L both give 60000. Gives 0 when the key
     * is missing or the value is not a number.
     */
    public long getLongValue(String key) {
        try {
            // A missing key turns into "null", which fails to parse, giving 0.
            return Long.parseLong(String.valueOf(get(key)));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public int getInt(String key, int def) {
        try {
            // As in getLongValue: a missing, non-numeric or out-of-int-range value gives def.
            return Integer.parseInt(String.valueOf(get(key)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Reads a Boolean or the strings "true" and "false" in any case; anything else gives def.
     */
    public boolean getBoolean(String key, boolean def) {
        // A missing key turns into "null" and so gives def.
        String value = String.valueOf(get(key));
        if ("true".equalsIgnoreCase(value))
            return true;
        if ("false".equalsIgnoreCase(value))
            return false;
        return def;
    }

    public String toJson() {
        return new JSONObject(this).toString();
    }

    @Override
    public String toString() {
        // Logging or concatenating a pack prints its JSON.
        return toJson();
    }

    public static Pack fromJson(String json) throws PackException {
        try {
            return (Pack) fromJsonValue(new JSONObject(json));
        } catch (JSONException e) {
            throw new PackException("Invalid pack JSON: " + e.getMessage());
        }
    }

    /**
     * Objects become packs, arrays list packs, JSON null null, and anything else its string form.
     */
    static Object fromJsonValue(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            ListPack list = new ListPack();
            for (int i = 0; i < ((JSONArray) value).length(); i++)
                list.add(fromJsonValue(((JSONArray) value).get(i)));
            return list;
        }
        if (value instanceof JSONObject) {
            Pack pack = new Pack();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                pack.put(key, fromJsonValue(((JSONObject) value).get(key)));
            }
            return pack;
        }
        // Example: {"n":5,"b":true,"x":null} gives "5", "true" and null, so numbers and booleans
        // come back as strings.
        return value == JSONObject.NULL ? null : String.valueOf(value);
    }
}
