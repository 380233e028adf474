/*
 * Stand-in for Google Play services' GcmListenerService: there is no Google server or Play
 * services here. It reads each start intent the way GCM's does (message_type absent or "gcm",
 * "send_event", "send_error", "deleted_messages") and calls the matching method.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class GcmListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null || intent.getExtras() == null
                ? new Bundle() : intent.getExtras();
        String type = extras.getString("message_type");
        if (type == null || "gcm".equals(type)) {
            Bundle data = new Bundle(extras);
            data.remove("from");
            data.remove("message_type");
            // Called on the main thread here, unlike GCM's listener, which calls it on a
            // background thread.
            onMessageReceived(extras.getString("from"), data);
        } else if ("send_event".equals(type)) {
            onMessageSent(extras.getString("google.message_id"));
        } else if ("send_error".equals(type)) {
            onSendError(extras.getString("google.message_id"), extras.getString("error"));
        } else if ("deleted_messages".equals(type)) {
            onDeletedMessages();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Override to handle a downstream message; this one drops it. */
    public void onMessageReceived(String from, Bundle data) {
    }

    /** Override to learn that the upstream message msgId reached the server. */
    public void onMessageSent(String msgId) {
    }

    /** Override to learn that the upstream message msgId failed with error. */
    public void onSendError(String msgId, String error) {
    }

    /** Override to learn that the server dropped messages before delivering them. */
    public void onDeletedMessages() {
    }
}
