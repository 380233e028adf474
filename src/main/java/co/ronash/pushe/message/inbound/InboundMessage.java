package co.ronash.pushe.message.inbound;

/**
 * A downstream message. GcmMessageHandler sets the id of the GCM message that carried it.
 */
public class InboundMessage {

    /**
     * ResponseParser also sets it, from the pack's message_id; null until set.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Whether a t1 reply goes back for this message. Plain messages need none.
     */
    public boolean requiresReply() {
        return false;
    }
}
