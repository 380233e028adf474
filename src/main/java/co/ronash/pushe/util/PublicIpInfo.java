package co.ronash.pushe.util;

/**
 * The device's public address as seen by the lookup service.
 */
public class PublicIpInfo {
    /**
     * Filled from the "ip" field of the lookup reply.
     */
    public String ip;
}
