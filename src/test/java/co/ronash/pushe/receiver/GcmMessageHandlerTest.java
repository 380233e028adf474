/*
 * Feeds the push listener service intents shaped like GCM deliveries and checks what follows: the
 * notification and the activity its json opens, a reply sent now or buffered, a notification held
 * until the app is initialized, the update notification kept in preferences, and the counters for
 * bad and deleted messages. Each delivery is followed by a drain of the task queue, so assertions
 * see the work the handler queued. next() reads started service intents in order and consumes the
 * ones it skips.
 */
package co.ronash.pushe.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import co.ronash.pushe.Pushe;
import co.ronash.pushe.PusheListenerService;
import co.ronash.pushe.storage.*;
import co.ronash.pushe.task.*;
import co.ronash.pushe.util.Pack;
import com.sydetro.vgtrd.MyPushListener;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GcmMessageHandlerTest {
    /**
     * The notification body has no closing brace, so each case can append extra fields before
     * closing it.
     */
    static final String T = "{\"title\":\"T\",\"content\":\"C\"";
    final Application app = RuntimeEnvironment.getApplication();
    final Preferences prefs = Preferences.getInstance(app);

    /** Hands the string extras to the GCM listener as GCM does, then waits for the task queue. */
    public static void gcm(String... kv) throws Exception {
        Intent i = new Intent();
        // Extras come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        Robolectric.buildService(PusheGcmListenerService.class, i).create().startCommand(0, 1);
        drain();
    }

    public static void drain() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // This marker task releases the latch when it runs, so the wait ends once the queue
        // reaches it. The assertion fails if that takes more than 20 seconds.
        TaskManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(new Task() {
            public void execute(Context c) { done.countDown(); }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    /** Next started service intent of this action; earlier ones of other actions are skipped. */
    public static Intent next(String action) {
        Intent i;
        // The loop body is empty because the shadow hands out each started service only once.
        // Skipped intents are used up, and null ends the search.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !action.equals(i.getAction())) ;
        return i;
    }

    int shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void notificationIsShownAndItsJsonOpened() throws Exception {
        String[][] cases = {{",\"json\":{\"type\":\"link\",\"link\":\"https://a.ir\"}", "https://a.ir", null},
                {",\"json\":{\"type\":\"telegram\",\"link\":\"tg://b\"}", "tg://b", null},
                {",\"json\":{\"type\":\"bazar\",\"packagename\":\"p.q\"}", "bazaar://details?id=p.q", "com.farsitel.bazaar"},
                {"", null, null}};
        for (String[] c : cases) {
            // The id is m plus the length of the extra json (45, 43, 44 and 0), so each case gets
            // its own id.
            gcm("message_id", "m" + c[0].length(), "t30", T + c[0] + "}");
            Intent i = next(PusheListenerService.ACTION);
            // The intent must resolve to the app's own listener service declared for that action.
            assertEquals(MyPushListener.class.getName(),
                    app.getPackageManager().resolveService(i, 0).serviceInfo.name);
            Robolectric.buildService(MyPushListener.class, i).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
            Intent open = shadowOf(app).getNextStartedActivity();
            // The case with no json opens nothing, so its expected link and package are both null.
            assertEquals(c[1], open == null ? null : open.getDataString());
            if (open != null) assertEquals(c[2], open.getPackage());
        }
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // There is one notification per case, so none of the four replaced another.
        assertEquals(4, shown());
        assertEquals("T", shadowOf(n).getContentTitle());
        assertEquals("C", shadowOf(n).getContentText());
    }

    @Test
    public void notificationIsRepliedNowOrBuffered() throws Exception {
        gcm("message_id", "m1", "t30", T + "}");
        // The reply goes out as an intent of the GCM receive action, and its google.message_id is
        // the key of the stored copy.
        String id = next("com.google.android.c2dm.intent.RECEIVE").getStringExtra("google.message_id");
        Pack sent = MessageDatabase.getInstance(app).getMessage(id);
        assertEquals("m1", sent.getListPack("t1").getPack(0).getString("orig_msg_id"));
        gcm("message_id", "m2", "t30", T + ",\"send_immediate\":\"false\"}");
        // With send_immediate set to false nothing goes out, and the reply waits in DataStore
        // under t1.
        assertNull(next("com.google.android.c2dm.intent.RECEIVE"));
        assertEquals("m2", new DataStore(app).getAll().get("t1").getPack(0).getString("orig_msg_id"));
    }

    @Test
    public void delayedNotificationWaitsForAppStart() throws Exception {
        gcm("message_id", "m1", "t30", T + ",\"delay_until\":\"open_app\"}");
        assertEquals(0, shown());
        // With delay_until set to open_app, the notification is kept in preferences instead of
        // being shown.
        assertNotNull(prefs.getPack("delayed_notification"));
        assertNull(next(PusheListenerService.ACTION));
        Pushe.initialize(app, true);
        drain();
        assertEquals(1, shown());
        assertNotNull(next(PusheListenerService.ACTION));
        // A second initialize shows nothing more, so the held notification is used once.
        Pushe.initialize(app, true);
        drain();
        assertNull(next(PusheListenerService.ACTION));
    }

    @Test
    public void updateNotificationIsKeptUntilCancelled() throws Exception {
        gcm("message_id", "m1", "t30", T + ",\"av_code\":\"5\"}");
        assertEquals("5", prefs.getPack("update_app_notif").getString("av_code"));
        gcm("message_id", "m2", "t30", T + ",\"cancel_update\":\"1\"}");
        assertNull(prefs.getPack("update_app_notif"));
    }

    @Test
    public void badAndDeletedMessagesAreCounted() throws Exception {
        gcm("message_id", "b1", "t12", "{\"a\":\"1\"}");
        // The counter reaches 2 after the first bad message and 3 after the second one, which has
        // no payload extra.
        assertEquals(2, prefs.getInt("$stats_bad_recv_messages", 0));
        gcm("message_id", "b2");
        assertEquals(3, prefs.getInt("$stats_bad_recv_messages", 0));
        gcm("message_type", "deleted_messages");
        assertEquals(1, prefs.getInt("$stats_deleted_messages", 0));
    }
}
