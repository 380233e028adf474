package co.ronash.pushe.message;

import co.ronash.pushe.message.factory.MessageType;
import co.ronash.pushe.message.inbound.InboundMessage;

/**
 * The server's answer to an upstream message: the type of the message answered and a status.
 */
public class ResponseMessage extends InboundMessage {

    /**
     * ResponseParser never builds one with a null type.
     */
    private final MessageType messageType;
    private final String status;

    public ResponseMessage(MessageType messageType, String status) {
        this.messageType = messageType;
        this.status = status;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * May be null; RegistrationResponseHandler takes only "0" as success.
     */
    public String getStatus() {
        return status;
    }
}
