package co.ronash.pushe.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.ronash.pushe.util.ListPack;
import co.ronash.pushe.util.Pack;
import co.ronash.pushe.util.PackException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Upstream items buffered per type (table items of MessageDatabase's file) until SendManager
 * flushes them. Each save adds the item's byte size to the "_$_sch_total_size" preference.
 */
public class DataStore {

    private final Context context;
    private final SQLiteDatabase db;

    public DataStore(Context context) {
        this.context = context;
        // Kept for the object's life; it is closed if MessageDatabase.getInstance replaces its
        // instance for another application.
        db = MessageDatabase.getInstance(context).getWritableDatabase();
    }

    /** One row per item: packs as packs, anything else as a string. */
    public void saveListPack(ListPack items, String type) {
        for (Object item : items) {
            // Anything else, numbers included, is stored as its String.valueOf text and read back
            // as a String.
            if (item instanceof Pack)
                savePack((Pack) item, type);
            else
                saveString(String.valueOf(item), type);
        }
    }

    /** @return the row id, or -1 on failure */
    public long savePack(Pack pack, String type) {
        return save(type, true, pack.toJson());
    }

    public long saveString(String data, String type) {
        return save(type, false, data);
    }

    private long save(String type, boolean isPack, String data) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        // SQLite keeps the boolean as 1 or 0; getAll takes 1 as a pack.
        values.put("is_pack", isPack);
        values.put("data", data);
        long id = db.insert("items", null, values);
        Preferences prefs = Preferences.getInstance(context);
        // Counts bytes in the default charset, not characters: "abc" adds 3, "é" in UTF-8 adds 2.
        prefs.put("_$_sch_total_size", prefs.getInt("_$_sch_total_size", 0) + data.getBytes().length);
        return id;
    }

    /** @return stored items by type, in the order they were saved */
    public Map<String, ListPack> getAll() {
        Map<String, ListPack> result = new LinkedHashMap<>();
        // Ordering by the autoincrement id keeps save order; the LinkedHashMap keeps types in
        // order of first appearance.
        try (Cursor c = db.query("items", new String[]{"type", "is_pack", "data"},
                null, null, null, null, "id")) {
            while (c.moveToNext()) {
                if (!result.containsKey(c.getString(0)))
                    result.put(c.getString(0), new ListPack());
                result.get(c.getString(0)).add(
                        c.getInt(1) == 1 ? Pack.fromJson(c.getString(2)) : c.getString(2));
            }
        } catch (PackException e) {
            // One bad row fails the whole read.
            throw new IllegalStateException("Stored pack is not valid JSON", e);
        }
        return result;
    }

    public void clear() {
        // Leaves the "_$_sch_total_size" preference as it is.
        db.delete("items", null, null);
    }
}
