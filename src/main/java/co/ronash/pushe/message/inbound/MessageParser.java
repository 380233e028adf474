package co.ronash.pushe.message.inbound;

import co.ronash.pushe.util.Pack;

/**
 * Reads an inbound message of one kind from its pack.
 */
public interface MessageParser {

    /**
     * A constructor taking a Pack, such as NotificationMessage::new, fits this.
     */
    InboundMessage parse(Pack pack);
}
