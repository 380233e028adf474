package co.ronash.pushe.message.factory;

import co.ronash.pushe.message.IdentifiedMessage;
import co.ronash.pushe.util.Pack;

/**
 * An upstream message. Subclasses add their own keys on top of the base payload.
 */
public abstract class OutgoingMessage extends IdentifiedMessage {

    /**
     * The base payload holds the message id and the numeric type as a string, e.g. "10".
     */
    public Pack toPayload() {
        Pack payload = new Pack();
        // Built anew on each call.
        payload.put("message_id", getMessageId());
        // getType must not return null, or this line throws a NullPointerException.
        payload.put("type", String.valueOf(getType().getCode()));
        return payload;
    }

    public abstract MessageType getType();
}
