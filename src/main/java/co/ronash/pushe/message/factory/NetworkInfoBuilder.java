/*
 * Produces NetworkInfo messages in one of two ways. From the live device, it uses a new random id,
 * the given active flag, the public IP and the network type. From a Pack, it reads the same fields
 * back. A failed IP or network-type lookup leaves that field unset rather than failing the build.
 */
package co.ronash.pushe.message.factory;

import android.content.Context;

import co.ronash.pushe.util.NetworkException;
import co.ronash.pushe.util.NetworkUtils;
import co.ronash.pushe.util.Pack;
import co.ronash.pushe.util.PublicIpInfo;
import co.ronash.pushe.log.PusheLog;

public class NetworkInfoBuilder extends MessageFactory {

    public NetworkInfo buildNetworkInfo(Context context, boolean active) {
        NetworkInfo networkInfo = new NetworkInfo();
        setNewMessageId(networkInfo);
        networkInfo.active = active;
        PublicIpInfo ipInfo = NetworkUtils.getPublicIpInfo();
        // A null result only logs a warning; publicIp keeps its default value.
        if (ipInfo != null) {
            networkInfo.publicIp = ipInfo.ip;
        } else {
            PusheLog.warn("Getting public ip info failed");
        }
        try {
            String networkType = NetworkUtils.getNetworkType(context);
            networkInfo.networkType = networkType;
        } catch (NetworkException ignored) {
            // network type stays unset
        }

        return networkInfo;
    }

    /**
     * Build a message by translating a Pack.
     *
     * @param pack A pack object from a received message
     * @return A fully constructed and populated Message
     */
    @Override
    public OutgoingMessage buildMessage(Pack pack) {
        return buildFromPack(pack);
    }

    public NetworkInfo buildFromPack(Pack pack) {
        NetworkInfo info = new NetworkInfo();
        setMessageIdFrom(info, pack);
        // Only the exact string "true" under "t11" sets active; a missing key falls back to
        // "false", so absent or other values read as inactive.
        info.active = "true".equals(pack.getString("t11", "false"));
        info.publicIp = pack.getString("ip", null);
        info.networkType = pack.getString("network_type");
        return info;
    }
}
