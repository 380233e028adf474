package co.ronash.pushe.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import co.ronash.pushe.message.factory.OutgoingMessage;
import co.ronash.pushe.util.Pack;
import co.ronash.pushe.util.PackException;

/**
 * Upstream messages by id, kept in SQLite from sending (or failing) until GCM acknowledges them,
 * so a failed one can be sent again. Its file also holds DataStore's table of buffered items.
 */
public class MessageDatabase extends SQLiteOpenHelper {

    /**
     * 7 × 24 × 3600 = 604,800 stays within int before the long factor; the total is 604,800,000
     * ms.
     */
    private static final long MAX_AGE = 7 * 24 * 3600 * 1000L;
    private static MessageDatabase instance;
    private final Context appContext;

    private MessageDatabase(Context appContext) {
        // Raising the version runs onUpgrade, which drops every stored message and item.
        super(appContext, "pushe.db", null, 1);
        this.appContext = appContext;
    }

    /**
     * One shared instance per application; a new application (as each Robolectric test has)
     * closes the old one and opens its own.
     */
    public static synchronized MessageDatabase getInstance(Context context) {
        // The application context, so the shared instance holds no Activity.
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            // Any SQLiteDatabase taken from the old instance, such as DataStore's, is closed with
            // it.
            if (instance != null)
                instance.close();
            instance = new MessageDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is the primary key, so there is one row per message id.
        db.execSQL("CREATE TABLE messages (id TEXT PRIMARY KEY, data TEXT NOT NULL, "
                + "stored_at INTEGER NOT NULL)");
        // AUTOINCREMENT never reuses ids, so ordering by id gives save order.
        db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, "
                + "is_pack INTEGER NOT NULL, data TEXT NOT NULL)");
    }

    /** Both tables hold only copies and buffers: an older schema is dropped and built anew. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS messages");
        db.execSQL("DROP TABLE IF EXISTS items");
        onCreate(db);
    }

    public void store(OutgoingMessage message) {
        store(message.toPayload(), message.getMessageId());
    }

    /** Replaces any message already stored under the same id. */
    public void store(Pack pack, String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("data", pack.toJson());
        // Reset on every store, so the week in cleanup counts from the last store.
        values.put("stored_at", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("messages", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean contains(String id) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "messages", "id = ?",
                new String[]{id}) > 0;
    }

    /** @return the stored message, or null when there is none under this id */
    public Pack getMessage(String id) {
        try (Cursor c = getReadableDatabase().query("messages", new String[]{"data"}, "id = ?",
                new String[]{id}, null, null, null)) {
            return c.moveToFirst() ? Pack.fromJson(c.getString(0)) : null;
        } catch (PackException e) {
            throw new IllegalStateException("Stored message is not valid JSON", e);
        }
    }

    /** @return the number of rows deleted */
    public int deleteMessage(String id) {
        // 0 when nothing was stored under the id.
        return getWritableDatabase().delete("messages", "id = ?", new String[]{id});
    }

    /** Drops messages stored more than a week ago. */
    public void cleanup() {
        // The column's INTEGER affinity makes SQLite compare the bound text as a number.
        getWritableDatabase().delete("messages", "stored_at < ?",
                new String[]{String.valueOf(System.currentTimeMillis() - MAX_AGE)});
    }
}
