/*
 * Exercises the camera glue in two ways. First, it shuts down a CameraCoordinator through a tag-1
 * TaggedDispatcher passed to FutureAdapters.getFuture; this traces the order in which camera
 * releases complete and shows the returned futures finish only after queued camera tasks run.
 * Second, it pushes synthetic frames through a BarcodeAnalyzer behind tag-0 dispatchers and
 * asserts each frame's source is closed exactly once whatever the outcome, while results and
 * errors land in one shared log.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.Image;
import android.os.Looper;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraScanTest {
    /**
     * Fake frame source: closed counts close calls, so the tests can require exactly one release
     * per frame.
     */
    static final class Source implements CameraFrame.Source {
        Image image;
        int closed;

        public Image image() { return image; }

        public void close() { closed++; }
    }

    // An RGBA frame of a QR code with light modules on a dark ground (the analyzer inverts it).
    static Image invertedQr(String text) throws Exception {
        // A 100 by 100 matrix with each pixel written as four bytes and alpha opaque, hence the
        // 400-byte row stride and 4-byte pixel stride.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 100, 100);
        ByteBuffer buf = ByteBuffer.allocate(100 * 100 * 4);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                byte v = (byte) (m.get(x, y) ? 0xFF : 0);
                buf.put(v).put(v).put(v).put((byte) 0xFF);
            }
        }
        Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return 400; }
            public int getPixelStride() { return 4; }
            public ByteBuffer getBuffer() { return buf; }
        };
        return new Image() {
            public int getFormat() { return 1; }
            public int getWidth() { return 100; }
            public int getHeight() { return 100; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Plane[] getPlanes() { return new Plane[]{plane}; }
            public void close() { }
        };
    }

    /**
     * Every frame gets a fresh Source, and the main looper is idled so results posted there reach
     * the log before the caller checks it.
     */
    static Source analyze(TaggedDispatcher analyzer, Image image, int rotation) {
        Source source = new Source();
        source.image = image;
        analyzer.analyzeImage(new CameraFrame(source, new FrameInfo(rotation)));
        shadowOf(Looper.getMainLooper()).idle();
        return source;
    }

    @Test
    public void disposeShutsCamerasDown() {
        // Runnable::run runs camera tasks inline. With nothing to release, shutdown completes at
        // once, cancels pending work and never creates the lazily held rotation tracker.
        CameraCoordinator empty = new CameraCoordinator(RuntimeEnvironment.getApplication(), Runnable::run);
        assertTrue(FutureAdapters.getFuture(new TaggedDispatcher(1, empty)).isDone() && empty.pendingWork.isCanceled());
        assertFalse(empty.rotationTracker.isInitialized());

        List<Runnable> cameraTasks = new ArrayList<>();
        // Camera tasks are queued here so the test decides when they run.
        CameraCoordinator camera = new CameraCoordinator(RuntimeEnvironment.getApplication(), cameraTasks::add);
        // getValue forces the tracker into being; its rotation and an observer are set so the
        // reset can be seen.
        RotationTracker tracker = camera.rotationTracker.getValue();
        tracker.lastRotation = 90;
        tracker.observers.add(value -> { });
        ListenableResult released1 = new ListenableResult(), released2 = new ListenableResult();
        CameraHandle first = () -> released1, second = () -> released2;
        camera.registry.cameras.put("0", first);
        camera.registry.cameras.put("1", second);
        ListenableResult shutdown1 = FutureAdapters.getFuture(new TaggedDispatcher(1, camera));
        // A second shutdown request while the first is still pending.
        ListenableResult shutdown2 = FutureAdapters.getFuture(new TaggedDispatcher(1, camera));
        // Shutdown resets rotation to -1, drops observers and moves both cameras from the registry
        // into the releasing set.
        assertTrue(tracker.lastRotation == -1 && tracker.observers.isEmpty() && camera.registry.cameras.isEmpty());
        assertEquals(Set.of(first, second), camera.registry.releasing);
        assertNotNull(camera.registry.deinitCompleter);
        ListenableResult deinit = camera.registry.deinitFuture;
        released1.complete(null);
        // The deinit future waits for every camera in releasing, so one release of two is not
        // enough.
        assertFalse(deinit.isDone());
        released2.complete(null);
        // Once both are released the registry forgets its deinit future, but the shutdown futures
        // still wait on the queued camera tasks.
        assertTrue(deinit.isDone() && camera.registry.deinitFuture == null && !shutdown1.isDone());
        cameraTasks.forEach(Runnable::run);
        // Both requests complete from the same run of tasks.
        assertTrue(shutdown1.isDone() && shutdown2.isDone());
    }

    @Test
    public void analyzeScansThrottlesAndReleases() throws Exception {
        List<Object> log = new ArrayList<>();
        // NORMAL speed with 500: after a result, further frames are closed without a new log entry
        // until 500 ms of looper time pass. The two log::add sinks receive results as lists of
        // strings and errors as messages.
        BarcodeAnalyzer analyzer = new BarcodeAnalyzer(new BarcodeScanner(), ScanSpeed.NORMAL, 500, true, null, log::add, log::add);
        // The outer tag-19 dispatcher around the tag-0 one still reaches the analyzer, as the
        // first logged result shows.
        TaggedDispatcher dispatcher = new TaggedDispatcher(19, new TaggedDispatcher(0, analyzer));
        Image qr = invertedQr("omsg://chat/9");
        assertEquals(1, analyze(dispatcher, qr, 0).closed);
        assertEquals(1, log.size());
        // Within the 500 ms window the same frame is released but not reported.
        assertEquals(1, analyze(dispatcher, qr, 0).closed);
        assertEquals(1, log.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Past the window, a frame with rotation 90 is scanned and reported again.
        assertEquals(1, analyze(dispatcher, qr, 90).closed);
        assertEquals(2, log.size());
        // A source with no image is still closed and logs nothing.
        assertEquals(1, analyze(dispatcher, null, 0).closed);

        // A conversion failure is reported; with no scanner the frame is only released.
        analyzer = new BarcodeAnalyzer(new BarcodeScanner(), ScanSpeed.UNRESTRICTED, 0, false, (image, rotation) -> {
            throw new IllegalStateException("no planes");
        }, log::add, log::add);
        // The converter's exception message is logged and the frame is still closed.
        assertEquals(1, analyze(new TaggedDispatcher(0, analyzer), qr, 0).closed);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Without a scanner the frame is converted and closed, but nothing is logged.
        analyzer = new BarcodeAnalyzer(null, ScanSpeed.UNRESTRICTED, 0, false, (image, rotation) -> InputImage.fromBitmap(bitmap, rotation), log::add, log::add);
        assertEquals(1, analyze(new TaggedDispatcher(0, analyzer), qr, 0).closed);
        // Two scan results and one error message, in that order.
        assertEquals(List.of(List.of("omsg://chat/9"), List.of("omsg://chat/9"), "no planes"), log);
    }
}
