/*
 * Exercises MainActivity under Robolectric through its channels. Each test starts the activity,
 * sends calls with DartMessenger.invokeMethod, and checks the Reply together with shadow services,
 * preferences, files or a content provider. Calls answered from background work are waited for by
 * pumping the main looper. resetStatics puts shared statics and the SDK level back after every
 * test, so state does not leak between tests.
 */
package pro.obleno.omessage;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.media.MediaMetadataRetriever.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.dart.DartMessenger.Reply;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.NotificationChannels;
import unnamed.NotificationStore;
import unnamed.ServiceSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric's application; its shadow records the services and activities that get started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetStatics() {
        // These statics outlive a test in the same JVM, so each is returned to its starting value.
        AppState.foreground = false;
        NotificationStore.cache = null;
        NotificationChannels.messageGroups.clear();
        // Undoes tests that lower SDK_INT, such as the pre-API 29 download test, by restoring the
        // configured level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
    }

    private MainActivity start(Intent intent) {
        // setup() drives the activity through create, start, post-create, resume and visible; a
        // null intent gives the default launch intent.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Reply call(String method, Object arguments) {
        // Several tests read result straight after this returns, so those handlers must answer
        // synchronously; the rest need await.
        return DartMessenger.invokeMethod(BaseActivity.METHOD_CHANNEL, method, arguments);
    }

    // Runs the UI thread until the reply comes.
    private static Object await(Reply reply) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds in all. Each round lets background work run,
        // then executes the main-thread tasks where the reply is posted.
        for (int i = 0; i < 500 && !reply.answered; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if no answer came within those rounds.
        assertTrue(reply.answered);
        return reply.result;
    }

    private String startedService() {
        // getNextStartedService pops from the shadow's queue, so each call returns the next
        // started service, or null once none remain.
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private File file(File dir, String name, String text) throws Exception {
        // Files.writeString encodes in UTF-8 by default and replaces any existing file.
        return Files.writeString(new File(dir, name).toPath(), text).toFile();
    }

    @Test
    public void startsFromTheManifestAndAnswersDeviceInfo() {
        // The launch intent comes from the manifest, which shows MainActivity is the launcher
        // activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-1");
        start(launch);
        // The manufacturer "samsung" comes back capitalized as "Samsung", the model is unchanged,
        // and sdk is the running level.
        assertEquals(Map.of("androidId", "a1", "brand", "Samsung", "model", "SM-1", "sdk", Build.VERSION.SDK_INT), call("deviceInfo", null).result);
    }

    @Test
    public void bootActionsStartTheService() {
        // The three boot-like actions must each start MessagingService, while ACTION_SCREEN_ON
        // must start nothing, so startedService() returns null for it.
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED, "android.intent.action.QUICKBOOT_POWERON", Intent.ACTION_SCREEN_ON}) {
            app.sendBroadcast(new Intent(action));
            // Broadcast receivers run on the main looper, which has to be idled before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(action.equals(Intent.ACTION_SCREEN_ON) ? null : MessagingService.class.getName(), startedService());
        }
    }

    @Test
    public void configureServiceStoresTheSettingsAndStartsTheService() {
        start(null);
        // Mode 0 is MODE_PRIVATE. These are the preferences where the token and lastPts are
        // checked.
        SharedPreferences prefs = app.getSharedPreferences("omsg_service", 0);
        prefs.edit().putLong("lastPts", 50).commit();
        // Starting the activity already started the service, so that start is cleared to isolate
        // the one configureService makes.
        shadowOf(app).clearStartedServices();
        Map<String, Object> args = Map.of("server", "http://h", "token", "t0k", "userId", 7L, "enabled", false, "preview", false, "sound", false);
        assertTrue(call("configureService", args).answered);
        ServiceSettings s = NotificationStore.loadSettings(app);
        assertEquals(List.of("http://h", "t0k", 7L, false, false, false), List.of(s.server, s.token, s.userId, s.enabled, s.showPreviews, s.playSound));
        // The stored token is not the plain "t0k"; it starts with k1: or p0: followed by more
        // text.
        assertTrue(prefs.getString("token", "").matches("(k1|p0):.+"));
        // The user and server changed from their earlier values, so lastPts drops from 50 to 0.
        assertEquals(0, prefs.getLong("lastPts", -1));
        assertEquals(MessagingService.class.getName(), startedService());
        // The same user and server keep lastPts; no arguments store the defaults.
        prefs.edit().putLong("lastPts", 50).commit();
        call("configureService", args);
        assertEquals(50, prefs.getLong("lastPts", -1));
        call("configureService", null);
        s = NotificationStore.loadSettings(app);
        assertEquals(List.of("", "", 0L, true, true, true), List.of(s.server, s.token, s.userId, s.enabled, s.showPreviews, s.playSound));
        // Returning to the defaults changes the user and server again, so lastPts is reset once
        // more.
        assertEquals(0, prefs.getLong("lastPts", -1));
    }

    @Test
    public void chatIntentsAndLinksReachTheDartSide() {
        Map<String, Object> open = Map.of("type", "open_chat", "chat_id", 5L);
        MainActivity activity = start(new Intent().putExtra("omsg_chat_id", 5L));
        assertEquals(open, call("initialEvent", null).result);
        // The initial event is consumed by the first read.
        assertNull(call("initialEvent", null).result);
        // No one listens on the event channel yet, so the chat event is parked in pendingData
        // instead of being sent.
        activity.onNewIntent(new Intent().putExtra("omsg_chat_id", 5L));
        assertEquals(open, activity.pendingData);
        // Once listened to, events are appended to the returned list in the order they are sent.
        List<Object> events = DartMessenger.listen(BaseActivity.EVENT_CHANNEL, null);
        activity.onNewIntent(new Intent().putExtra("omsg_chat_id", 5L));
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("omsg://chat/9")));
        // A chat id of 0 produces no event: the expected list holds only the chat event and the
        // link.
        activity.onNewIntent(new Intent().putExtra("omsg_chat_id", 0L));
        assertEquals(List.of(open, Map.of("type", "link", "url", "omsg://chat/9")), events);
    }

    @Test
    public void notificationDataIsSyncedAndChatsCancelled() throws Exception {
        MainActivity activity = start(null);
        // The map is written as JSON to notify_data.json, and the same text is kept as the
        // in-memory cache.
        call("syncNotificationData", Map.of("muted", List.of(5)));
        String stored = Files.readString(new File(activity.getFilesDir(), "notify_data.json").toPath(), UTF_8);
        assertEquals(5, new JSONObject(stored).getJSONArray("muted").getInt(0));
        assertEquals(stored, NotificationStore.cache.toString());
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // After cancelling chat 5 only 1006 remains active, so the call must cancel both 1005 and
        // 2.
        for (int id : new int[]{1005, 1006, 2}) {
            manager.notify(id, new Notification());
        }
        NotificationChannels.messageGroups.clear();
        // Only chat 5's entry may be removed; chat 6 must stay.
        NotificationChannels.messageGroups.put(5L, List.of("a"));
        NotificationChannels.messageGroups.put(6L, List.of("b"));
        assertTrue(call("cancelNotifications", Map.of("chatId", 5)).answered);
        assertEquals(Set.of(6L), NotificationChannels.messageGroups.keySet());
        assertEquals(1, shadowOf(manager).getActiveNotifications().length);
        assertNotNull(shadowOf(manager).getNotification(1006));
    }

    @Test
    public void permissionsAndSettings() {
        MainActivity activity = start(null);
        // The shadow switches set what the activity reads: notifications off answers false, and
        // the battery-optimization exemption answers true.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals(false, call("notificationsAllowed", null).result);
        shadowOf(activity.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        assertEquals(true, call("batteryUnrestricted", null).result);
        call("openNotificationSettings", null);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The request dialog cannot start here, its fallback can.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an intent that resolves to nothing throws, so only
        // this registered settings screen can open.
        Intent fallback = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "settings";
        info.activityInfo.name = "settings.Battery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(fallback, info);
        assertTrue(call("requestBatteryUnrestricted", null).answered);
        assertEquals(fallback.getAction(), shadowOf(activity).getNextStartedActivity().getAction());
        // Turned off again so that later activity starts need no resolve info.
        shadowOf(app).checkActivities(false);
        // The waiting call is answered once; a new request answers an earlier waiting one false.
        Reply first = call("requestNotificationPermission", null);
        assertFalse(first.answered);
        // Request code 41 links the permission results below to this waiting call.
        assertEquals(41, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(41, new String[]{POST_NOTIFICATIONS}, new int[]{0});
        // This denial arrives after the reply has already been answered true, so it changes
        // nothing.
        activity.onRequestPermissionsResult(41, new String[]{POST_NOTIFICATIONS}, new int[]{-1});
        assertEquals(true, first.result);
        start(null);
        Reply waiting = call("requestNotificationPermission", null);
        call("requestNotificationPermission", null);
        assertEquals(List.of(true, false), List.of(waiting.answered, waiting.result));
        // Once granted, the notification state is the answer.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS);
        // Notifications are still disabled by the shadow setting above, so the call answers false
        // even with the permission granted.
        assertEquals(false, call("requestNotificationPermission", null).result);
    }

    @Test
    public void videoInfoIsAnsweredOnTheUiThread() throws Exception {
        start(null);
        String path = "/video.mp4";
        // Registers width 1920, height 1080, rotation 90 and a duration of 12345 ms for the path.
        int[] keys = {METADATA_KEY_VIDEO_WIDTH, METADATA_KEY_VIDEO_HEIGHT, METADATA_KEY_VIDEO_ROTATION, METADATA_KEY_DURATION};
        String[] values = {"1920", "1080", "90", "12345"};
        for (int i = 0; i < keys.length; i++) {
            ShadowMediaMetadataRetriever.addMetadata(path, keys[i], values[i]);
        }
        ShadowMediaMetadataRetriever.addFrame(path, 1_000_000L, Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
        Reply reply = call("videoInfo", Map.of("path", path));
        // The 200 ms pause shows that the answer is not given by the background work alone; it
        // also needs the main looper to run.
        Thread.sleep(200);
        assertFalse(reply.answered);
        Map<?, ?> info = (Map<?, ?>) await(reply);
        // The 90-degree rotation swaps the size to 1080 by 1920, and 12345 ms becomes 12.345
        // seconds.
        assertEquals(List.of(1080, 1920, 12.345), List.of(info.get("w"), info.get("h"), info.get("dur")));
        byte[] thumb = (byte[]) info.get("thumb");
        Bitmap bitmap = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        // The registered 1920 by 1080 frame comes back scaled by a third to 640 by 360, unrotated.
        assertEquals(List.of(640, 360), List.of(bitmap.getWidth(), bitmap.getHeight()));
        // The decoder fails on a file that does not exist.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/missing.mp4"), new IllegalArgumentException());
        // A failing retriever gives a null answer rather than an error reply.
        assertNull(await(call("videoInfo", Map.of("path", "/missing.mp4"))));
    }

    // MediaStore rows: insert and update keep the collection and values; each row's stream is one the test reads.
    public static final class Media extends ContentProvider {
        /**
         * Parallel lists: entry i holds the collection URI and the values of row i.
         */
        final List<Uri> collections = new ArrayList<>();
        final List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            collections.add(uri);
            // A copy, so the assertions see the inserted values plus later updates, not the
            // caller's object.
            rows.add(new ContentValues(values));
            // Row ids count from 0, matching the URIs the test registers output streams for before
            // each save.
            return Uri.parse("content://media/row/" + (rows.size() - 1));
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The row index is parsed from the URI's last segment, and updates are merged into the
            // stored values, so a later change such as is_pending shows in the final row.
            rows.get((int) ContentUris.parseId(uri)).putAll(values);
            return 1;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void saveToDownloadsAddsAMediaStoreRow() throws Exception {
        MainActivity activity = start(null);
        // Registered under the MediaStore authority so that the activity's inserts and updates
        // land in this provider.
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        File source = file(activity.getCacheDir(), "src", "bytes");
        String volume = MediaStore.VOLUME_EXTERNAL_PRIMARY;
        Object[][] cases = {{"image/png", "Pictures/O. Message", MediaStore.Images.Media.getContentUri(volume)},
            {"video/mp4", "Movies/O. Message", MediaStore.Video.Media.getContentUri(volume)}, {"application/pdf", "Download", MediaStore.Downloads.getContentUri(volume)}};
        for (Object[] c : cases) {
            // The current row count predicts the URI the next insert will return, so the output
            // stream is registered before the call.
            int row = media.rows.size();
            ByteArrayOutputStream copy = new ByteArrayOutputStream();
            shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse("content://media/row/" + row), copy);
            assertEquals(true, await(call("saveToDownloads", Map.of("path", source.getPath(), "name", "f", "mime", c[0]))));
            ContentValues values = media.rows.get(row);
            // Each mime type picks its collection and folder: images go to Pictures, videos to
            // Movies and others to Download. is_pending ends at 0.
            assertEquals(List.of("f", c[0], c[1], 0, c[2]), List.of(values.get("_display_name"), values.get("mime_type"), values.get("relative_path"), values.get("is_pending"), media.collections.get(row)));
            assertEquals("bytes", copy.toString());
        }
        // A missing source file answers false; no mime type is given in this call.
        assertEquals(false, await(call("saveToDownloads", Map.of("path", "/missing", "name", "f"))));
    }

    @Test
    public void saveToDownloadsBeforeApi29CopiesToDownloads() throws Exception {
        MainActivity activity = start(null);
        // SDK_INT is lowered after the activity has started, so only the save calls see API 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        Map<String, Object> args = Map.of("path", file(activity.getCacheDir(), "src", "new").getPath(), "name", "a.txt");
        // Without the storage permission, the save answers false and requests
        // WRITE_EXTERNAL_STORAGE.
        assertEquals(false, await(call("saveToDownloads", args)));
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // An existing a.txt makes the copy take the name a (1).txt and leaves the old file in
        // place.
        file(downloads, "a.txt", "old");
        assertEquals(true, await(call("saveToDownloads", args)));
        assertEquals("new", Files.readString(new File(downloads, "a (1).txt").toPath()));
    }

    @Test
    public void plainCallsAnswerNullAndUnknownOnesNotImplemented() {
        start(null);
        Reply open = call("setOpenChat", Map.of("chatId", 5));
        Reply visible = call("setAppVisible", true);
        // Known calls answer success with null, while an unknown method name is reported as not
        // implemented.
        assertEquals(List.of(true, true, true), List.of(open.answered && open.result == null, visible.answered && visible.result == null, call("nope", null).notImplemented));
    }

    @Test
    public void startAndStopSetTheForegroundState() {
        // setup() runs through resume, so the app counts as foreground, the service has started
        // and the window has its layout flags.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppState.foreground);
        assertEquals(MessagingService.class.getName(), startedService());
        // Checks one of the layout flags set by the edge-to-edge window setup.
        assertNotEquals(0, controller.get().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Stopping alone, without destroying the activity, is enough to clear the foreground flag.
        controller.stop();
        assertFalse(AppState.foreground);
    }
}
