package co.ronash.pushe.message.factory;

import co.ronash.pushe.message.IdentifiedMessage;
import co.ronash.pushe.util.Pack;
import co.ronash.pushe.util.RandomStrings;

/**
 * There should be one MessageFactory object for building each implemented message type,
 * each able to produce or translate messages of one specific type.
 * <p/>
 * MessageFactory objects:
 * <ul>
 * <li>support transforming a Pack into a OutgoingMessage objects (deserialization).</li>
 * </ul>
 */
public abstract class MessageFactory {

    /**
     * Produces the same ten-character random id as setNewMessageId, for callers outside the
     * factory classes.
     */
    public static String generateMessageId() {
        return RandomStrings.generate(10);
    }

    public abstract OutgoingMessage buildMessage(Pack pack);

    protected void setNewMessageId(IdentifiedMessage message) {
        message.setMessageId(RandomStrings.generate(10));
    }

    /**
     * A pack without message_id leaves the message id null instead of generating one.
     */
    protected void setMessageIdFrom(IdentifiedMessage message, Pack pack) {
        message.setMessageId(pack.getString("message_id", null));
    }
}
