package co.ronash.pushe.message.factory;

import co.ronash.pushe.message.inbound.InboundMessage;
import co.ronash.pushe.util.Pack;

public class ReplyBuilder extends MessageFactory {

    public ReplyMessage buildForMessage(InboundMessage message) {
        return buildForId(message.getId());
    }

    /**
     * Gives the reply a fresh random id of its own. The id of the message being answered goes into
     * the original-id field.
     */
    public ReplyMessage buildForId(String id) {
        ReplyMessage reply = new ReplyMessage();
        setNewMessageId(reply);
        reply.setOriginalId(id);
        return reply;
    }

    /**
     * Build a message by translating a Pack.
     *
     * @param pack A pack object from a received message
     * @return A fully constructed and populated Message
     */
    @Override
    public OutgoingMessage buildMessage(Pack pack) {
        return buildFromPack(pack);
    }

    /**
     * Unlike buildForId, this keeps the message id carried by the pack instead of generating a new
     * one.
     */
    public ReplyMessage buildFromPack(Pack pack) {
        ReplyMessage message = new ReplyMessage();
        setMessageIdFrom(message, pack);
        message.setOriginalId(pack.getString("orig_msg_id"));
        return message;
    }
}
