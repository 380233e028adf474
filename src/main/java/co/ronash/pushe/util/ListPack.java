package co.ronash.pushe.util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** List of packs and strings, carried as a JSON array. */
public class ListPack extends ArrayList<Object> {

    /**
     * Throws ClassCastException for a string item; SendManager relies on that to tell them apart.
     */
    public Pack getPack(int index) {
        return (Pack) get(index);
    }

    public String getString(int index) {
        // A Pack item throws ClassCastException; a null item gives null.
        return (String) get(index);
    }

    public String toJson() {
        return new JSONArray(this).toString();
    }

    public static ListPack fromJson(String json) throws PackException {
        try {
            // This cast always holds, since fromJsonValue turns every JSONArray into a ListPack.
            return (ListPack) Pack.fromJsonValue(new JSONArray(json));
        } catch (JSONException e) {
            throw new PackException("Invalid list pack JSON: " + e.getMessage());
        }
    }
}
