package co.ronash.pushe.message.inbound;

import co.ronash.pushe.handler.HandlerFactory;
import co.ronash.pushe.handler.NetworkInfoHandler;
import co.ronash.pushe.handler.NotificationHandler;

/**
 * Downstream message kinds by t-code, each with its parser and the factory of its handler.
 */
public enum MessageKind {
    /**
     * A t11 request has nothing to parse, so a plain InboundMessage stands for it and gets no
     * reply.
     */
    NETWORK_INFO(11, pack -> new InboundMessage(), NetworkInfoHandler::new),
    /**
     * NotificationMessage::new fits MessageParser because its constructor takes the Pack.
     */
    NOTIFICATION(30, NotificationMessage::new, NotificationHandler::new);

    private final int code;
    private final MessageParser parser;
    private final HandlerFactory handlerFactory;

    MessageKind(int code, MessageParser parser, HandlerFactory handlerFactory) {
        this.code = code;
        this.parser = parser;
        this.handlerFactory = handlerFactory;
    }

    /**
     * Returns null for a code with no supported kind.
     */
    public static MessageKind fromCode(int code) {
        // Codes must stay unique, since the first match wins.
        for (MessageKind kind : values()) {
            if (kind.code == code) {
                return kind;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public MessageParser getParser() {
        return parser;
    }

    public HandlerFactory getHandlerFactory() {
        return handlerFactory;
    }
}
