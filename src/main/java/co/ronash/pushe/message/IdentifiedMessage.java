package co.ronash.pushe.message;

/**
 * A message known by its own id. The factories set the id, either fresh or read from a pack.
 */
public abstract class IdentifiedMessage {

    /**
     * Null until set; OutgoingMessage.toPayload writes it as message_id.
     */
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
