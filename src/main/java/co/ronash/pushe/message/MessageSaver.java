package co.ronash.pushe.message;

import android.content.Context;

import co.ronash.pushe.message.factory.OutgoingMessage;
import co.ronash.pushe.storage.MessageDatabase;
import co.ronash.pushe.util.Pack;

/**
 * Keeps an upstream message in MessageDatabase so that a retry can find it by id.
 */
public class MessageSaver {

    /**
     * Holds no state; the context comes with each call.
     */
    private static final MessageSaver instance = new MessageSaver();

    public static MessageSaver getInstance() {
        return instance;
    }

    public void save(Context context, OutgoingMessage message) {
        MessageDatabase.getInstance(context).store(message);
    }

    public void save(Context context, Pack pack, String id) {
        // A second save under the same id replaces the first.
        MessageDatabase.getInstance(context).store(pack, id);
    }
}
