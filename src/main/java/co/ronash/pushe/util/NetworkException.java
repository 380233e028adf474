package co.ronash.pushe.util;

/**
 * The device has no connected network.
 */
public class NetworkException extends Exception {

    /**
     * Thrown by NetworkUtils.getNetworkType when no network is connected.
     */
    public NetworkException(String message) {
        super(message);
    }
}
