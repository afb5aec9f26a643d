/*
 * Connects the Flutter side to native code when the activity is created. It keeps the launch
 * intent's extras for later and puts a TaggedDispatcher on the method channel. It stores the event
 * sink the Dart side opens on the event channel and registers one BridgeHandler per player
 * channel. onCreate casts the activity to MainActivity, so this class works only as one.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.dart.DartMessenger;
import pro.obleno.omessage.MainActivity;

// Registers the app's channel handlers with the Flutter engine when the activity is created.
public class BaseActivity extends Activity {
    public static final String METHOD_CHANNEL = "omsg/native";
    public static final String EVENT_CHANNEL = "omsg/events";
    // The video player bridge's message channels, by BridgeHandler call index.
    public static final String[] PLAYER_CHANNELS = {"player.init", "player.create", "player.prepare", "player.dispose", "player.setMixWithOthers", "player.getLookupKeyForAsset"};
    /**
     * One player API instance serves all six player channels of this activity.
     */
    public final PlayerApiImpl playerApi = new PlayerApiImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity activity = (MainActivity) this;
        // The launch intent's chat or link waits for the Dart side's initialEvent.
        activity.pendingData = MainActivity.parseIntentExtras(getIntent());
        // Tag 1 is none of those the dispatcher's other callbacks switch on.
        DartMessenger.setMethodCallHandler(METHOD_CHANNEL, new TaggedDispatcher(1, activity));
        // Each new listen replaces the stored sink, so events go to the latest Dart listener.
        DartMessenger.setStreamHandler(EVENT_CHANNEL, (arguments, events) -> activity.chatListener = events);
        // The loop index is the call index that BridgeHandler gets, so the order of
        // PLAYER_CHANNELS must match the order it expects.
        for (int i = 0; i < PLAYER_CHANNELS.length; i++) {
            DartMessenger.setMessageHandler(PLAYER_CHANNELS[i], new BridgeHandler(playerApi, i));
        }
    }
}
