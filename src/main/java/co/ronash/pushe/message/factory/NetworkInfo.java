package co.ronash.pushe.message.factory;

import co.ronash.pushe.util.Pack;

/**
 * Upstream network report. NetworkInfoBuilder.buildFromPack reads these keys back.
 */
public class NetworkInfo extends OutgoingMessage {

    boolean active;
    String publicIp;
    String networkType;

    /**
     * The active flag travels as "true" or "false" under t11.
     */
    @Override
    public Pack toPayload() {
        Pack payload = super.toPayload();
        // Under t11 sits the flag, not a sub-pack, beside the base message_id and type "11".
        payload.put("t11", String.valueOf(active));
        payload.put("ip", publicIp);
        payload.put("network_type", networkType);
        return payload;
    }

    @Override
    public MessageType getType() {
        return MessageType.NETWORK_INFO;
    }
}
