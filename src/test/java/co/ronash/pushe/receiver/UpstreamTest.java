/*
 * Exercises the upstream path. SendManager buffers messages per type in DataStore and flushes them
 * as one batch kept in MessageDatabase; send_schedule and t11 deliveries set periodic jobs; send
 * errors and a lost network lead to resends. A local HttpServer answers the IP lookup on a URL set
 * through a system property. idle() advances the main looper to fire scheduled work, and sent()
 * reads each upstream id from the started service intents in order.
 */
package co.ronash.pushe.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import co.ronash.pushe.message.factory.ReplyMessage;
import co.ronash.pushe.message.factory.ReplyBuilder;
import co.ronash.pushe.storage.*;
import co.ronash.pushe.task.*;
import co.ronash.pushe.task.impl.ScheduleTask;
import co.ronash.pushe.task.scheduler.evernote.EvernoteJobScheduler;
import co.ronash.pushe.util.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CountDownLatch;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Upstream buffering, send schedule, retry and network info, driven as GCM drives them. */
@RunWith(RobolectricTestRunner.class)
public class UpstreamTest {

    static HttpServer ip;
    Application app;
    SendManager sm;
    MessageDatabase db;
    ConnectivityManager cm;

    @BeforeClass
    public static void lookup() throws Exception {
        // Port 0 lets the system pick a free port, which lookupAt reads back.
        ip = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ip.createContext("/", x -> {
            byte[] b = "{\"ip\":\"10.1.2.3\"}".getBytes();
            // Only the root path answers 200, so lookupAt("/down") gives a lookup that gets 500.
            x.sendResponseHeaders(x.getRequestURI().getPath().equals("/") ? 200 : 500, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        ip.start();
    }

    @AfterClass
    public static void stop() {
        ip.stop(0);
    }

    @Before
    public void setUp() {
        lookupAt("/");
        app = RuntimeEnvironment.getApplication();
        sm = SendManager.getInstance(app);
        db = MessageDatabase.getInstance(app);
        cm = app.getSystemService(ConnectivityManager.class);
    }

    void lookupAt(String path) {
        // This is reset before each test, so a test that switched to /down does not carry over
        // into the next one.
        System.setProperty("pushe.ip_lookup_url", "http://127.0.0.1:" + ip.getAddress().getPort() + path);
    }

    void gcm(String key, String json) {
        svc(new Intent().putExtra("message_id", "m1").putExtra(key, json));
    }

    void svc(Intent i) {
        Robolectric.buildService(PusheGcmListenerService.class, i).create().startCommand(0, 1);
    }

    void idle(long s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /** Id of the next upstream message GCM acknowledged, null when none went out. */
    String sent() {
        Intent i = shadowOf(app).getNextStartedService();
        return i == null ? null : i.getStringExtra("google.message_id");
    }

    Map<String, ListPack> stored() {
        return new DataStore(app).getAll();
    }

    static Pack pad(int bytes) {
        Pack p = new Pack();
        // {"d":""} has 8 characters around the x's, so the Pack's JSON is exactly bytes long; for
        // example, pad(1548) holds 1540 x's.
        p.put("d", "x".repeat(bytes - 8));
        return p;
    }

    @Test
    public void buffersUntil3100BytesThenSendsBatch() {
        sm.dispatchString("t12", "s");
        sm.dispatchPack("t12", pad(1548));
        sm.dispatchPack("t12", pad(1550));
        // The string and both padded packs are still buffered because together they stay under the
        // limit.
        assertNull(sent());
        ListPack l = new ListPack();
        l.add("z");
        l.add("w");
        // The list crosses the limit. One batch carries all three t12 entries and only the first
        // t13 item, and w stays buffered.
        sm.dispatchListPack("t13", l);
        Pack batch = db.getMessage(sent());
        assertEquals("100", batch.getString("type"));
        assertEquals(3, batch.getListPack("t12").size());
        assertEquals("[\"z\"]", batch.getListPack("t13").toJson());
        assertEquals("{t13=[w]}", stored().toString());
        // A single 3099-character string crosses the limit by itself.
        sm.dispatchString("t13", "x".repeat(3099));
        assertNotNull(sent());
        // After t12 is marked send-immediate, its next message goes out without waiting for the
        // limit, and the buffer ends up empty.
        sm.setSendImmediate("t12", true);
        sm.dispatchString("t12", "now");
        assertNotNull(sent());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void blockedTypesDroppedWithin24Hours() {
        Preferences p = Preferences.getInstance(app);
        // At 23 hours since the last upstream, the listed types are dropped, while t4 is still
        // buffered.
        p.put("last_upstream_time", System.currentTimeMillis() - 23 * 3600000L);
        for (String t : "t3 t5 t14 t16 t17 t18 t19 t20 t21".split(" "))
            sm.dispatchString(t, "x");
        sm.dispatchString("t4", "x");
        assertEquals("[t4]", stored().keySet().toString());
        // At 25 hours t3 is accepted again; the expected key order is the order of dispatch.
        p.put("last_upstream_time", System.currentTimeMillis() - 25 * 3600000L);
        sm.dispatchString("t3", "x");
        assertEquals("[t4, t3]", stored().keySet().toString());
    }

    @Test
    public void sendScheduleFlushesBufferWhenWindowOpens() {
        sm.dispatchString("t12", "a");
        gcm("send_schedule", "{\"schedule\":\"120000\"}");
        // 120000 ms is 120 s, so nothing has gone out at 119 s and the flush has happened by 121
        // s.
        idle(119);
        assertNull(sent());
        idle(2);
        assertEquals("[\"a\"]", db.getMessage(sent()).getListPack("t12").toJson());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void sendScheduleFloorReplaceAndCancel() {
        sm.dispatchString("t12", "a");
        // 59999 ms is below the floor, so nothing goes out even after 600 s; 60000 is accepted.
        gcm("send_schedule", "{\"schedule\":\"59999\"}");
        idle(600);
        assertNull(sent());
        gcm("send_schedule", "{\"schedule\":\"60000\"}");
        idle(61);
        assertNotNull(sent());
        sm.dispatchString("t12", "b");
        gcm("send_schedule", "{\"schedule\":\"120000\"}");
        // The second schedule replaces the first, so nothing goes out at the 120 s mark, only
        // after 300 s.
        gcm("send_schedule", "{\"schedule\":\"300000\"}");
        idle(299);
        assertNull(sent());
        idle(2);
        assertNotNull(sent());
        sm.dispatchString("t12", "c");
        gcm("send_schedule", "{\"schedule\":\"60000\"}");
        // Cancelling the job by the ScheduleTask class name stops the 60 s schedule, so c never
        // goes out.
        new EvernoteJobScheduler(app).cancel(app, ScheduleTask.class.getName());
        idle(600);
        assertNull(sent());
    }

    @Test
    public void offlineSendsRetriedWhenNetworkReturns() {
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, both the buffered t12 message and the direct reply wait. Jobs
        // that need a connected network look again every 30 s.
        shadowOf(cm).setActiveNetworkInfo(null);
        sm.setSendImmediate("t12", true);
        sm.dispatchString("t12", "a");
        ReplyMessage r = new ReplyBuilder().buildForId("m0");
        new UpstreamSender(app).sendMessage(r);
        idle(600);
        assertNull(sent());
        shadowOf(cm).setActiveNetworkInfo(net);
        // Within 60 s of the network coming back, both pending messages go out, in either order.
        idle(60);
        List<String> ids = Arrays.asList(sent(), sent());
        assertTrue(ids.contains(r.getMessageId()));
        for (String id : ids) {
            assertNotNull(db.getMessage(id));
            // A send_event for an id removes that message from MessageDatabase.
            svc(new Intent().putExtra("message_type", "send_event").putExtra("google.message_id", id));
            assertFalse(db.contains(id));
        }
    }

    @Test
    public void sendErrorsRetryOnlyUnavailableAndTooMany() {
        ReplyMessage r = new ReplyBuilder().buildForId("m0");
        new UpstreamSender(app).sendMessage(r);
        String id = sent();
        // The error name decides what happens. TooManyMessages and SERVICE_NOT_AVAILABLE resend
        // under a new id and remove the old entry; InvalidParameters keeps it stored and sends
        // nothing.
        for (String err : new String[]{"TooManyMessages", "SERVICE_NOT_AVAILABLE", "InvalidParameters"}) {
            svc(new Intent().putExtra("message_type", "send_error")
                    .putExtra("google.message_id", id).putExtra("error", err));
            idle(1);
            String retry = sent();
            boolean again = !err.startsWith("Invalid");
            assertEquals(again, retry != null);
            assertEquals(again, !db.contains(id));
            if (again) {
                // The resent copy keeps the orig_msg_id of the first reply, m0.
                assertEquals("m0", db.getMessage(retry).getString("orig_msg_id"));
                id = retry;
            }
        }
        // Each of the three errors counts, whether or not it was resent.
        assertEquals(3, Preferences.getInstance(app).getInt("$stats_sent_errors", 0));
    }

    @Test
    public void networkInfoCollectedImmediately() throws Exception {
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        gcm("t11", "{\"collection\":\"immediate\"}");
        CountDownLatch done = new CountDownLatch(1);
        // Waits until the collection task queued by the t11 message has run.
        TaskManager.getInstance(app).enqueue(new Task() {
            public void execute(Context c) {
                done.countDown();
            }
        });
        done.await();
        Pack p = stored().get("t11").getPack(0);
        assertEquals("10.1.2.3", p.getString("ip"));
        assertEquals("wifi", p.getString("network_type"));
        assertEquals("11", p.getString("type"));
    }

    @Test
    public void networkInfoScheduledHourlyOrDefault() {
        lookupAt("/down");
        // A schedule below one hour is ignored, so nine hours pass with nothing collected.
        gcm("t11", "{\"collection\":\"schedule\",\"schedule\":\"59999\"}");
        idle(3600 * 9);
        assertNull(stored().get("t11"));
        gcm("t11", "{\"collection\":\"schedule\",\"schedule\":\"3600000\"}");
        idle(3599);
        assertNull(stored().get("t11"));
        // After 3599 + 902 s the hourly collection has run, and the /down lookup leaves ip unset.
        idle(902);
        Pack p = stored().get("t11").getPack(0);
        assertNull(p.get("ip"));
        // With -1 the period falls back to a default. The test bounds it between 21599 s and 27001
        // s after this change.
        gcm("t11", "{\"collection\":\"schedule\",\"schedule\":\"-1\"}");
        idle(6 * 3600 - 1);
        assertEquals(1, stored().get("t11").size());
        idle(5402);
        assertEquals(2, stored().get("t11").size());
    }
}
