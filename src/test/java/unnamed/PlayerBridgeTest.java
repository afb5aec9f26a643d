package unnamed;

import static org.junit.Assert.*;

import io.flutter.embedding.engine.dart.DartMessenger;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pro.obleno.omessage.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayerBridgeTest {
    private final PlayerApiImpl api = Robolectric.buildActivity(MainActivity.class).setup().get().playerApi;

    @After
    public void resetStatics() {
        // The flag is static and outlives the test instance, so it is put back to false after
        // every test.
        AppState.foreground = false;
    }

    private static Object send(int call, Object... arguments) {
        return DartMessenger.send(BaseActivity.PLAYER_CHANNELS[call], Arrays.asList(arguments)).result;
    }

    @Test
    public void playersAreCreatedPreparedAndDisposed() {
        assertEquals(List.of(1L), send(1, new PlayerMessage(null, "a.mp4")));
        assertEquals(List.of(2L), send(1, new PlayerMessage(null, "b.mp4")));
        assertEquals(List.of("b.mp4"), send(2, new PlayerMessage(2L, null)));
        PlayerInstance first = api.players.get(1L), second = api.players.get(2L);
        assertEquals(Arrays.asList((Object) null), send(3, 1L));
        assertEquals(List.of(true, false, 1, 2L), List.of(first.disposed, second.disposed, api.players.size(), api.players.keyAt(0)));
        // A call that fails answers the error; an Integer id throws before the call.
        List<?> error = (List<?>) send(2, new PlayerMessage(1L, null));
        // Player 1 was disposed, so looking it up fails. The reply is then the error as a
        // three-item list, with the exception's simple name first and its cause and stack trace as
        // the last item.
        assertEquals(List.of("NullPointerException", 3), List.of(error.get(0), error.size()));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: java.lang.NullPointerException"));
        assertThrows(ClassCastException.class, () -> send(3, 2));
        assertEquals(Arrays.asList((Object) null), send(0));
        assertEquals(List.of(true, 0), List.of(second.disposed, api.players.size()));
    }

    @Test
    public void optionsAndAssetKeys() {
        send(4, true);
        assertTrue(api.options.mixWithOthers);
        send(4, false);
        assertFalse(api.options.mixWithOthers);
        assertEquals(List.of("flutter_assets/v/a.mp4"), send(5, "v/a.mp4", null));
        assertEquals(List.of("flutter_assets/packages/pkg/v/a.mp4"), send(5, "v/a.mp4", "pkg"));
    }
}
