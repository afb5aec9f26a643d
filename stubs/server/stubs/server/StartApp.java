// The app's start under Robolectric with the stubs: the system launches MainActivity from the manifest, the Dart
// side (played here over the Flutter channel stand-in) configures the service against StubServer, the app goes to
// the background, the server pushes what -Dmessages gives, and each notification the app posts is printed.
// Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dmessages="hi|look:photo"]
package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartMessenger;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pro.obleno.omessage.MainActivity;
import pro.obleno.omessage.MessagingService;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Set<String> printed = new HashSet<>();

    @Test
    public void start() throws Exception {
        try (StubServer server = new StubServer("start-token")) {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class, launch).setup();
            System.out.println("started " + launch.getComponent().flattenToShortString() + ", server " + server.url());
            DartMessenger.invokeMethod("omsg/native", "configureService",
                    Map.of("server", server.url(), "token", "start-token", "userId", 1L));
            activity.pause().stop();
            Robolectric.buildService(MessagingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            runUntil(() -> server.openSockets() == 1);
            print();
            String[] messages = System.getProperty("messages", "Привет!|смотри:photo").split("\\|");
            for (int i = 0; i < messages.length; i++) {
                String[] textAndKind = messages[i].split(":", 2);
                JSONObject message = new JSONObject().put("id", i + 1).put("chat_id", 5).put("sender_id", 7)
                        .put("type", "text").put("text", textAndKind.length > 1 ? textAndKind[0] : messages[i]);
                if (textAndKind.length > 1) {
                    message.put("media", new JSONArray().put(new JSONObject().put("kind", textAndKind[1])));
                }
                server.push(new JSONObject().put("type", "message").put("message", message));
                int acks = i + 1;
                runUntil(() -> server.received.size() >= acks);
                print();
            }
        }
    }

    // Runs the app's main thread until the condition holds or ten seconds pass.
    private static void runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void print() {
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            String line = "notification [" + n.getChannelId() + "] " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (printed.add(line)) {
                System.out.println(line);
            }
        }
    }
}
