/*
 * Holds the settings and the live state for scanning camera frames for barcodes. These cover the
 * scanner, the scan speed and throttle delay, whether frames are inverted before scanning, how a
 * camera image becomes an ML Kit InputImage, and where results and errors go. releaseFrame is
 * where a frame is freed, and its flag frees each frame only once, even when several completion
 * paths reach it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

// Scans camera frames for barcodes (TaggedDispatcher.analyzeImage). The values found go to
// results, errors' texts to errorCallback.
public final class BarcodeAnalyzer {
    /**
     * Builds the scanner's input from the frame's camera image and its rotation.
     */
    public interface ImageConverter {
        InputImage convert(Image image, int rotationDegrees);
    }

    public final ScanSpeed speed;
    public final long throttleDelay;
    // Frames are turned into a bitmap and transformed (BitmapTransforms) before scanning.
    public final boolean transformFrames;
    public final ImageConverter imageConverter;
    public final ValueReceiver results;
    public final ErrorReporter errorCallback;
    // Null once scanning has stopped.
    public volatile BarcodeScanner scanner;
    public volatile boolean throttled;

    public BarcodeAnalyzer(BarcodeScanner scanner, ScanSpeed speed, long throttleDelay, boolean transformFrames, ImageConverter imageConverter, ValueReceiver results, ErrorReporter errorCallback) {
        this.scanner = scanner;
        this.speed = speed;
        this.throttleDelay = throttleDelay;
        this.transformFrames = transformFrames;
        this.imageConverter = imageConverter;
        this.results = results;
        this.errorCallback = errorCallback;
    }

    // Only the first call for a frame recycles its transformed bitmap (if any) and closes it.
    public static void releaseFrame(AtomicBoolean released, ObjectHolder transformed, CameraFrame frame) {
        // compareAndSet lets only one caller through, so two callbacks racing to free the same
        // frame cannot recycle or close it twice.
        if (released.compareAndSet(false, true)) {
            // Null when no transformed bitmap was made for this frame.
            if (transformed.value != null) {
                ((Bitmap) transformed.value).recycle();
            }
            // The frame goes back to its source only after its bitmap copy is recycled.
            frame.close();
        }
    }
}
