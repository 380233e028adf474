package co.ronash.pushe.message.factory;

import co.ronash.pushe.util.Pack;

/**
 * Turns a pack of buffered upstream data into a message of its own.
 */
public class DataPackBuilder {

    /**
     * Changes the pack in place: a fresh message_id and the REFACTORED_UPSTREAM type.
     */
    public Pack build(Pack pack) {
        pack.put("message_id", MessageFactory.generateMessageId());
        // The code goes in as text, "100", the way OutgoingMessage.toPayload writes types.
        pack.put("type", String.valueOf(MessageType.REFACTORED_UPSTREAM.getCode()));
        return pack;
    }
}
