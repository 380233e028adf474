/*
 * Stand-in for Google Play services' GCM client: there is no Google server or Play services here.
 * It hands out random tokens and acknowledges each upstream send at once, the way GCM does, by
 * starting the app's GCM listener service with a send event. Both fail as GCM does when the
 * device has no connected network.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /** @return a new random registration token */
    public String register(String... senderIds) throws IOException {
        checkNetwork();
        // A new token on every call, unlike GCM, which returns the same token until it is
        // refreshed.
        return UUID.randomUUID().toString();
    }

    /** Nothing is delivered anywhere; the app's listener gets the send event for msgId. */
    public void send(String to, String msgId, Bundle data) throws IOException {
        checkNetwork();
        Intent query = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (!services.isEmpty()) {
            Intent ack = new Intent(ACTION_RECEIVE)
                    .setClassName(context.getPackageName(), services.get(0).serviceInfo.name)
                    .putExtra("message_type", "send_event")
                    .putExtra("google.message_id", msgId);
            context.startService(ack);
        }
    }

    private void checkNetwork() throws IOException {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
