/*
 * Drives the messaging background service end to end against an in-process stub server under
 * Robolectric. open() launches the main activity, configures the service over the Dart method
 * channel, optionally syncs chat and user names, and then backgrounds the app; startService() then
 * picks up the service start that was requested and runs it. Tests wait on two clocks: until()
 * drains the main looper and sleeps real time for socket threads, while idleFor() jumps the looper
 * clock to fire delayed work such as reconnect timers. Assertions read the shadow notification
 * manager and the stub's request log and received frames; there, chat N is expected at id 1000 +
 * N, the summary at 2 and the foreground notice at 1.
 */
package pro.obleno.omessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartMessenger;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import stubs.server.StubServer;
import unnamed.AppState;
import unnamed.NotificationChannels;
import unnamed.NotificationStore;
import unnamed.TextFiles;

// Issue 3: the service against the stub server, started as the app starts it.
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    /**
     * Expected log entry for the background socket connect. The stub records each request as its
     * path followed by the bearer token, so a different token shows up in the entry, as in the
     * unauthorized test.
     */
    private static final String WS = "/api/v1/ws?bg=1 Bearer t";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<MessagingService> service;

    @Before
    public void setUp() throws Exception {
        // The stub is built with token t; the unauthorized test relies on a connect with any other
        // token being refused.
        server = new StubServer("t");
    }

    // The app's static state outlives a test in Robolectric's sandbox.
    @After
    public void tearDown() {
        // Null when a test never reached startService.
        if (service != null) {
            service.destroy();
        }
        server.close();
        AppState.foreground = false;
        NotificationStore.cache = null;
        NotificationChannels.messageGroups.clear();
    }

    // The activity starts, the Dart side configures the service (and syncs data), the app goes to the background.
    private void open(String token, boolean preview, Map<String, Object> data) {
        // setup() takes the activity through create, start and resume, so the app counts as in the
        // foreground while the service is configured.
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        configure(token, preview);
        if (data != null) {
            // Chat and user keys are string ids; these names are what the notifications later show
            // in place of raw ids.
            assertTrue(DartMessenger.invokeMethod("omsg/native", "syncNotificationData", data).answered);
        }
        // Stopping the activity backgrounds the app; startService() then expects a queued start
        // intent.
        activity.pause().stop();
    }

    private void configure(String token, boolean preview) {
        var args = Map.of("server", server.url(), "token", token, "userId", 1L, "preview", preview);
        assertTrue(DartMessenger.invokeMethod("omsg/native", "configureService", args).answered);
    }

    private MessagingService startService() {
        // Takes the most recent service start request and clears the queue, so a later call only
        // sees a newer one.
        var intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        shadowOf(app).clearStartedServices();
        // The first call creates the service. Later calls deliver the new intent to the same
        // instance, as a second start of a running service would, so field checks on the returned
        // object stay valid.
        service = service == null ? Robolectric.buildService(MessagingService.class, intent).create() : service.withIntent(intent);
        // Flags 0 and start id 1 are passed to onStartCommand; get() returns the service instance.
        return service.startCommand(0, 1).get();
    }

    /**
     * Polls at most 250 times with 20 ms sleeps, about 5 s of real time, and fails with "timed
     * out" once the count is spent. Before each check it idles the main looper so that work posted
     * from socket threads runs.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; ; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", i < 250);
            Thread.sleep(20);
        }
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock and runs whatever falls due, so reconnect delays
        // of seconds or minutes pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Notification shown(int id) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    private String extra(int id, String key) {
        return String.valueOf(shown(id).extras.getCharSequence(key));
    }

    private void message(long chat, long id, String text, String media) throws Exception {
        // The sender is always user 7. Media, when given, becomes a single attachment of that
        // kind, which the notification text prefixes.
        var m = new JSONObject().put("chat_id", chat).put("id", id).put("sender_id", 7).put("type", "text").put("text", text);
        if (media != null) {
            m.put("media", new JSONArray().put(new JSONObject().put("kind", media)));
        }
        server.push(new JSONObject().put("type", "message").put("message", m));
    }

    private List<String> requests() {
        // Copied so the comparison sees a fixed snapshot while server threads may still append.
        return new ArrayList<>(server.requests);
    }

    @Test
    public void connectsAndNotifiesPerChatWithSummaryAckDedupeAndReadInbox() throws Exception {
        // Chat 5 is known by its title; chat 6 is left unknown, so its notification must fall back
        // to the name of sender 7.
        open("t", true, Map.of("chats", Map.of("5", Map.of("title", "Ann", "type", "private")), "users", Map.of("7", "Bob")));
        var svc = startService();
        assertEquals(1, shadowOf(svc).getLastForegroundNotificationId());
        assertEquals("O. Message на связи", shadowOf(svc).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
        until(() -> server.openSockets() == 1);
        assertEquals(List.of(WS), requests());

        message(5, 10, "hi", "photo");
        until(() -> shown(1005) != null);
        assertEquals("Ann", extra(1005, Notification.EXTRA_TITLE));
        // The photo attachment puts a media label before the text, joined by " · ".
        assertEquals("Фото · hi", extra(1005, Notification.EXTRA_TEXT));
        // After showing message 10, the service acknowledges chat 5 up to that id over the socket.
        assertEquals("{\"t\":\"ack\",\"chat_id\":5,\"max_id\":10}", server.received.poll(5, TimeUnit.SECONDS));
        // Same chat and id again: the count on 1005 below stays at 1, so the repeat is dropped.
        message(5, 10, "hi", "photo");
        message(6, 11, "yo", null);
        until(() -> shown(1006) != null);
        assertEquals("Bob", extra(1006, Notification.EXTRA_TITLE));
        assertEquals(1, shown(1005).number);
        // With two chat notifications up, the summary at id 2 states the number of chats.
        assertEquals("Новые сообщения в 2 чатах", extra(2, Notification.EXTRA_TEXT));

        // Unread 0 for chat 5 clears its notification and its group entry; with only chat 6 left,
        // the summary is withdrawn too.
        server.push(new JSONObject().put("type", "read_inbox").put("chat_id", 5).put("unread", 0));
        until(() -> shown(1005) == null);
        assertFalse(NotificationChannels.messageGroups.containsKey(5L));
        assertNull(shown(2));
        assertNotNull(shown(1006));
    }

    @Test
    public void previewsOffHideTextAndMutedChatShowsNothing() throws Exception {
        // The mute end is in epoch seconds, an hour ahead, so chat 6 stays muted throughout.
        var until = System.currentTimeMillis() / 1000 + 3600;
        open("t", false, Map.of("muted", List.of(Map.of("id", 6, "until", until))));
        startService();
        until(() -> server.openSockets() == 1);
        // The muted message is pushed first, so by the time 1005 appears any notification for it
        // would already be there.
        message(6, 1, "muted", null);
        message(5, 2, "secret", "photo");
        until(() -> shown(1005) != null);
        // With previews off, neither the chat title nor the text is shown; title and text are
        // fixed generic strings.
        assertEquals("O. Message", extra(1005, Notification.EXTRA_TITLE));
        assertEquals("Новое сообщение", extra(1005, Notification.EXTRA_TEXT));
        assertNull(shown(1006));
    }

    @Test
    public void chatUpdateStoresAndNotifiesOnlyForUnknownChat() throws Exception {
        open("t", true, Map.of("chats", Map.of("5", Map.of("title", "Ann", "type", "private"))));
        startService();
        until(() -> server.openSockets() == 1);
        // The same chat update goes out for known chat 5 and unknown chat 9; only the unknown one
        // yields a notification.
        for (long id : new long[] {5, 9}) {
            var last = new JSONObject().put("chat_id", id).put("id", 3).put("sender_id", 7).put("type", "text").put("text", "hey");
            var chat = new JSONObject().put("id", id).put("type", "group").put("title", "Team").put("unread", 1).put("last_message", last);
            server.push(new JSONObject().put("type", "chat").put("chat", chat).put("users", new JSONArray().put(new JSONObject().put("id", 7).put("name", "Bob"))));
        }
        until(() -> shown(1009) != null);
        assertNull(shown(1005));
        assertEquals("Team", extra(1009, Notification.EXTRA_TITLE));
        // Group text is the sender name, a colon and the last message text, with the name taken
        // from the push's users array.
        assertEquals("Bob: hey", extra(1009, Notification.EXTRA_TEXT));
        // The update is merged into the stored data: chat 9 and user 7 are added, while chat 5
        // from the earlier sync keeps its title.
        var stored = new JSONObject(TextFiles.readText(new File(app.getFilesDir(), "notify_data.json")));
        assertEquals("Ann", stored.getJSONObject("chats").getJSONObject("5").getString("title"));
        assertEquals("group", stored.getJSONObject("chats").getJSONObject("9").getString("type"));
        assertEquals("Bob", stored.getJSONObject("users").getString("7"));
    }

    @Test
    public void helloAboveLastPtsFetchesPagesAndShowsLastEight() throws Exception {
        server.pageSize = 4;
        // Pushed before any socket opens, the 12 messages exist only in server history, with pts 1
        // to 12.
        for (int i = 1; i <= 12; i++) {
            message(i, i, "m" + i, null);
        }
        open("t", true, null);
        // Committed synchronously before the service starts, so the service resumes from pts 2 and
        // sees messages 3 to 12 as missed.
        app.getSharedPreferences("omsg_service", 0).edit().putLong("lastPts", 2).commit();
        var svc = startService();
        until(() -> shown(1012) != null);
        // With pages of 4, the pages start at pts 2, 6 and 10, covering 3–6, 7–10 and then 11–12,
        // where the short page ends the catch-up.
        assertEquals(List.of(WS, "/api/v1/sync?pts=2 Bearer t", "/api/v1/sync?pts=6 Bearer t", "/api/v1/sync?pts=10 Bearer t"), requests());
        // Only the last eight of the ten missed chats notify, 5 to 12, so 3 and 4 stay silent.
        assertNull(shown(1004));
        assertNotNull(shown(1005));
        // The stored pts advances to the highest event fetched.
        assertEquals(12, svc.getSharedPreferences("omsg_service", 0).getLong("lastPts", 0));

        // Reconnecting with hello at the stored pts fetches nothing.
        server.requests.clear();
        server.dropSockets();
        until(() -> svc.webSocket == null);
        // The first reconnect delay is 2 s, as the backoff check at the end of the file confirms.
        idleFor(2000);
        until(() -> server.openSockets() == 1);
        message(13, 13, "new", null);
        until(() -> shown(1013) != null);
        // Gives any late sync request real time to reach the server before the log is compared.
        Thread.sleep(200);
        assertEquals(List.of(WS), requests());
    }

    @Test
    public void disabledServiceStopsWithoutConnecting() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        DartMessenger.invokeMethod("omsg/native", "configureService", Map.of("server", server.url(), "token", "t", "enabled", false));
        activity.pause().stop();
        var svc = startService();
        // The service stops itself on start; the 200 ms that follow leave room for a connect
        // attempt that must not come.
        assertTrue(shadowOf(svc).isStoppedBySelf());
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void unauthorizedAndLogoutBlockReconnectUntilTokenChanges() throws Exception {
        open("bad", true, null);
        var svc = startService();
        // The refused connect leaves exactly one request and no socket.
        until(() -> server.requests.size() == 1 && svc.webSocket == null);
        // Two minutes of looper time would cover any backoff delay, yet no retry happens with the
        // rejected token.
        idleFor(120_000);
        Thread.sleep(200);
        assertEquals(List.of("/api/v1/ws?bg=1 Bearer bad"), requests());

        server.requests.clear();
        // A new token lifts the block, and the service is started again with the new intent.
        configure("t", true);
        startService();
        until(() -> server.openSockets() == 1);
        // Logout from the server closes the socket and, like the refused token, blocks any
        // reconnect under the same token.
        server.logout();
        until(() -> server.openSockets() == 0 && svc.webSocket == null);
        idleFor(120_000);
        Thread.sleep(200);
        assertEquals(List.of(WS), requests());
    }

    @Test
    public void droppedSocketReconnectsWithBackoffAndFollowsForeground() throws Exception {
        open("t", true, null);
        var svc = startService();
        until(() -> server.openSockets() == 1);
        server.dropSockets();
        until(() -> svc.webSocket == null);
        idleFor(2000);
        until(() -> server.openSockets() == 1);

        // Returning to the foreground makes the service close its socket; stopping the activity
        // again reopens it.
        activity.restart();
        until(() -> server.openSockets() == 0);
        activity.stop();
        until(() -> server.openSockets() == 1);

        // A network that comes back reconnects without waiting.
        server.dropSockets();
        until(() -> svc.webSocket == null);
        var connectivity = app.getSystemService(ConnectivityManager.class);
        // Calls onAvailable directly on every callback the service registered, with null as the
        // network.
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(null));
        until(() -> server.openSockets() == 1);

        // With the server gone every attempt fails: the next waits 2 s, the one after 5 s.
        server.close();
        // A refused attempt may fail within the same idle, so attempts are counted by their failures.
        for (long delay : new long[] {2000, 5000}) {
            until(() -> svc.webSocket == null);
            // reconnectAttempts grows with each failure; taking it before the delay lets a retry
            // show as an increase of exactly one.
            int failures = svc.reconnectAttempts;
            // One millisecond short of the delay nothing fires: still no socket and no new
            // failure.
            idleFor(delay - 1);
            assertNull(svc.webSocket);
            assertEquals(failures, svc.reconnectAttempts);
            // The last millisecond makes the retry due; it fails against the closed server and
            // raises the count, and the loop then checks the next, longer delay.
            idleFor(1);
            until(() -> svc.reconnectAttempts == failures + 1);
        }
    }
}
