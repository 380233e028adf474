package co.ronash.pushe.handler;

import android.content.Context;

import co.ronash.pushe.message.factory.NetworkInfoBuilder;
import co.ronash.pushe.message.inbound.InboundMessage;
import co.ronash.pushe.receiver.SendManager;

/**
 * Reports the current network upstream as t11. The message itself is not read, so null is
 * allowed.
 */
public class NetworkInfoHandler implements ResponseHandler {

    private final Context context;

    public NetworkInfoHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle(InboundMessage message) {
        // Called both for a downstream t11 request and by NetworkInfoTask, which passes null for
        // the message.
        SendManager.getInstance(context).dispatchPack("t11",
                new NetworkInfoBuilder().buildNetworkInfo(context, true).toPayload());
    }
}
