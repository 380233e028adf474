package co.ronash.pushe.message.factory;

import co.ronash.pushe.handler.RegistrationResponseHandler;
import co.ronash.pushe.handler.ResponseDispatcher;

/**
 * Upstream message types. The codes match the t-codes of the sub-packs, so a response carrying
 * type 10 answers a registration.
 */
public enum MessageType {
    /**
     * Codes must stay unique: fromCode returns the first type with a code.
     */
    REPLY(1, null),
    /**
     * A constructor reference fits ResponseDispatcher.getHandler(Context).
     */
    REGISTER(10, RegistrationResponseHandler::new),
    NETWORK_INFO(11, null),
    LIST_PACK(16, null),
    REFACTORED_UPSTREAM(100, null);

    private final int code;
    private final ResponseDispatcher dispatcher;

    MessageType(int code, ResponseDispatcher dispatcher) {
        this.code = code;
        this.dispatcher = dispatcher;
    }

    public int getCode() {
        return code;
    }

    /**
     * Only REGISTER has a dispatcher. Responses to the other types are dropped.
     */
    public ResponseDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * Returns null for an unknown code.
     */
    public static MessageType fromCode(int code) {
        // values() gives a fresh array each call; with five types the scan is short.
        for (MessageType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
