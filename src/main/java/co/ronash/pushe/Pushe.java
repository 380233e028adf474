package co.ronash.pushe;

import android.content.Context;

import java.io.IOException;

import co.ronash.pushe.log.PusheLog;
import co.ronash.pushe.message.factory.RegistrationBuilder;
import co.ronash.pushe.receiver.GcmMessageHandler;
import co.ronash.pushe.receiver.UpstreamSender;
import co.ronash.pushe.storage.Preferences;
import co.ronash.pushe.task.Task;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskOptions;
import co.ronash.pushe.util.Pack;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Entry point of the push client, called once as the app opens.
 */
public class Pushe {

    /**
     * Records the app-open time, delivers a notification parked until the app opens, and
     * registers on the task queue unless already registered. showDialog asks for a dialog where
     * Google Play services is missing; the GCM client here is always present, so none is shown.
     */
    public static void initialize(Context context, boolean showDialog) {
        // The open time is written first, before any parked notification is processed below.
        Preferences preferences = Preferences.getInstance(context);
        preferences.put("$open_app_time", System.currentTimeMillis());

        // processMessage parks the pack again, since it still says delay_until open_app, hence
        // the removal after it.
        Pack delayed = preferences.getPack("delayed_notification");
        if (delayed != null) {
            // The last argument is passed as null; the message id and type come from the parked
            // pack itself.
            new GcmMessageHandler(context).processMessage(delayed.getString("message_id"), delayed,
                    delayed.getString("type"), null);
            preferences.remove("delayed_notification");
        }

        // RegistrationResponseHandler sets "$registered" on a status "0" answer; until then every
        // initialize enqueues another RegisterTask.
        if (!preferences.getBoolean("$registered", false)) {
            TaskManager.getInstance(context).enqueue(new RegisterTask());
        }
    }

    /**
     * Gets a GCM token and sends the registration. Without a token nothing is sent: the task is
     * scheduled again for when the network is there. Public, so the job scheduler can create it.
     */
    public static class RegisterTask extends Task {

        @Override
        public void execute(Context context) {
            PusheIdentity identity = PusheIdentity.getInstance(context);
            try {
                // The token is stored before anything is sent, so it is kept even if the
                // registration send below throws.
                identity.setToken(GoogleCloudMessaging.getInstance(context)
                        .register(identity.getSenderId()));
            } catch (IOException e) {
                PusheLog.warn("Getting GCM token failed - " + e.getLocalizedMessage());
                TaskManager.getInstance(context).enqueue(RegisterTask.class,
                        new TaskOptions(0L, 60000L, 0L, true, true, true));
                // Returning here sends no registration; only a later run that gets a token sends
                // one.
                return;
            }
            new UpstreamSender(context).sendMessage(new RegistrationBuilder().buildRegistration(context));
        }
    }
}
