package co.ronash.pushe.receiver;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

/**
 * Receives GCM events and passes each to a GcmMessageHandler: downstream messages, upstream acks
 * and failures, and deleted messages.
 */
public class PusheGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Each callback builds its own handler, so nothing is shared between events here.
        new GcmMessageHandler(this).onMessageReceived(from, data);
    }

    @Override
    public void onMessageSent(String msgId) {
        // msgId is the id the upstream message was sent with.
        new GcmMessageHandler(this).onUpstreamAck(msgId);
    }

    @Override
    public void onSendError(String msgId, String error) {
        new GcmMessageHandler(this).onUpstreamFailed(msgId, error);
    }

    @Override
    public void onDeletedMessages() {
        new GcmMessageHandler(this).onMessageDeleted();
    }
}
