package co.ronash.pushe.handler;

import co.ronash.pushe.message.inbound.InboundMessage;

/**
 * Acts on one parsed inbound message or response.
 */
public interface ResponseHandler {

    /**
     * NetworkInfoHandler accepts null; the other handlers cast the message to their own type.
     */
    void handle(InboundMessage message);
}
