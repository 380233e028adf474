/*
 * Shows a downstream notification through NotificationManager, then starts the app's
 * PusheListenerService with an intent carrying the custom JSON and the whole message pack as JSON
 * strings.
 */
package co.ronash.pushe.handler;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Objects;

import co.ronash.pushe.PusheListenerService;
import co.ronash.pushe.message.inbound.InboundMessage;
import co.ronash.pushe.message.inbound.NotificationMessage;

/**
 * Shows the notification, then hands its custom JSON and the whole message to the app's
 * PusheListenerService.
 */
public class NotificationHandler implements ResponseHandler {

    private static final String CHANNEL_ID = "pushe";

    private final Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    /**
     * The notification id comes from the message id, so a repeated message replaces its own
     * notification. A message without custom JSON hands on "{}".
     */
    @Override
    public void handle(InboundMessage message) {
        // The cast fails with ClassCastException for any InboundMessage that is not a
        // NotificationMessage.
        NotificationMessage notification = (NotificationMessage) message;
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O a notification must name a channel, and creating channel "pushe" on each
        // call is harmless because an existing channel keeps its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Pushe",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent());
        // Objects.hashCode gives 0 for a null id, so all messages without an id share one
        // notification slot.
        manager.notify(Objects.hashCode(notification.getId()), builder.build());

        // setPackage limits the intent to this app, so only its own service declared for ACTION
        // receives it.
        Intent intent = new Intent(PusheListenerService.ACTION).setPackage(context.getPackageName());
        intent.putExtra("json",
                notification.getCustom() == null ? "{}" : notification.getCustom().toJson());
        intent.putExtra("message", notification.getData().toJson());
        context.startService(intent);
    }
}
