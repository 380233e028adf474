package co.ronash.pushe.message.factory;

import co.ronash.pushe.util.Pack;

/**
 * Upstream acknowledgement of a received message, naming it by its original id.
 */
public class ReplyMessage extends OutgoingMessage {

    private String originalId;

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    @Override
    public Pack toPayload() {
        Pack payload = super.toPayload();
        // orig_msg_id names the message acknowledged; message_id is the reply's own id.
        payload.put("orig_msg_id", originalId);
        return payload;
    }

    @Override
    public MessageType getType() {
        return MessageType.REPLY;
    }
}
