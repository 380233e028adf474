/*
 * Robolectric tests of the push client's registration, driven by launching the app's MainActivity.
 * A shadow of GoogleCloudMessaging keeps each upstream bundle, then lets the real send run and
 * counts the sends of type "10". The first test checks the registration bundle's fields and its
 * stored copy until the ack is handled. It also checks that, after the replies fed in, a later
 * launch sends nothing. The second test checks that a launch with no network sends nothing, and
 * that once the network is back and a minute has passed, exactly one registration goes out
 * carrying the current token.
 */
package co.ronash.pushe;

import static co.ronash.pushe.receiver.GcmMessageHandlerTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.*;
import co.ronash.pushe.storage.*;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sydetro.vgtrd.MainActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.util.reflector.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PusheTest.Gcm.class, instrumentedPackages = "com.google.android.gms.gcm")
public class PusheTest {
    final Application app = RuntimeEnvironment.getApplication();
    final String ACK = "com.google.android.c2dm.intent.RECEIVE";

    /** Keeps the bundle each send hands to the GCM stand-in, which then runs as usual. */
    @Implements(GoogleCloudMessaging.class)
    public static class Gcm {
        /**
         * These fields are static so the tests can read them after the shadow instance is gone;
         * each test resets the one it checks before it starts.
         */
        static Bundle sent;
        static int registrations;
        @RealObject GoogleCloudMessaging real;

        @Implementation
        protected void send(String to, String id, Bundle data) throws java.io.IOException {
            sent = data;
            // Goes through the direct reflector to reach the real send, so the library's normal
            // send path still runs after the bundle is kept.
            reflector(Send.class, real).send(to, id, data);
            // The count is taken after the real send returns, so a send that throws is not
            // counted.
            if ("10".equals(data.getString("type"))) registrations++;
        }
    }

    @ForType(GoogleCloudMessaging.class)
    interface Send {
        @Direct void send(String to, String id, Bundle data) throws java.io.IOException;
    }

    @Test
    public void registersOnceThroughGcm() throws Exception {
        Gcm.sent = null;
        // set on every device, unset under Robolectric
        android.provider.Settings.Secure.putString(app.getContentResolver(), "android_id", "9774d56d682e549c");
        Robolectric.buildActivity(MainActivity.class).setup();
        drain();
        Preferences prefs = Preferences.getInstance(app);
        // The launch must have recorded an open time in the client's preferences.
        assertTrue(prefs.getLong("$open_app_time", 0) > 0);
        for (String k : "device_id brand model os_version token av_code app_version instance_id android_id time message_id".split(" "))
            assertNotNull(k, Gcm.sent.getString(k));
        assertEquals("10", Gcm.sent.getString("type"));
        assertEquals(PusheIdentity.getInstance(app).getToken(), Gcm.sent.getString("token"));
        Intent ack = next(ACK);
        String id = ack.getStringExtra("google.message_id");
        // The ack names the same message id as the bundle that was sent, and the stored copy is
        // still there until the ack is handled.
        assertEquals(Gcm.sent.getString("message_id"), id);
        MessageDatabase db = MessageDatabase.getInstance(app);
        assertEquals("10", db.getMessage(id).getString("type"));
        Robolectric.buildService(co.ronash.pushe.receiver.PusheGcmListenerService.class, ack)
                .create().startCommand(0, 1);
        // Handling the ack through the listener service removes the stored copy.
        assertFalse(db.contains(id));
        gcm("message_id", "r0", "t11", "{\"status\":\"0\"}");
        // A t11 reply does not mark the app registered; the t10 reply after it is what makes the
        // next launch send nothing.
        assertFalse(prefs.getBoolean("$registered", false));
        gcm("message_id", "r1", "t10", "{\"status\":\"0\"}");
        Gcm.sent = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        drain();
        assertNull(Gcm.sent);
    }

    @Test
    public void registrationWithoutNetworkIsRetriedWithToken() throws Exception {
        Gcm.registrations = 0;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, the activity must still show its window, and no ack is waiting
        // afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow()
                .getDecorView().isShown());
        drain();
        assertNull(next(ACK));
        shadowOf(cm).setActiveNetworkInfo(net);
        // Advancing the main looper by a minute after the network is restored lets the deferred
        // registration run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        String id = next(ACK).getStringExtra("google.message_id");
        assertEquals("10", MessageDatabase.getInstance(app).getMessage(id).getString("type"));
        // Only one registration send is allowed, so the retry must not have been sent twice.
        assertEquals(1, Gcm.registrations);
        assertNotNull(PusheIdentity.getInstance(app).getToken());
        assertEquals(PusheIdentity.getInstance(app).getToken(), Gcm.sent.getString("token"));
    }
}
