package co.ronash.pushe.device;

/**
 * Whether a network is connected and its type, "wifi" or "mobile" (null when not connected).
 */
public class NetworkState {
    public final boolean connected;
    /**
     * Null whenever connected is false, as DeviceInfoProvider builds it.
     */
    public final String type;

    public NetworkState(boolean connected, String type) {
        this.connected = connected;
        this.type = type;
    }
}
