/*
 * Completion callback for a barcode scan: it holds the release flag, the transformed-image holder
 * and the frame it was built with, and passes all three to BarcodeAnalyzer.releaseFrame when it
 * runs.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

// Runs when a scan ends either way: the frame is released if that has not happened yet.
public final class ScanCompletionHandler implements Runnable {
    public final AtomicBoolean released;
    public final ObjectHolder transformed;
    public final CameraFrame frame;

    public ScanCompletionHandler(AtomicBoolean released, ObjectHolder transformed, CameraFrame frame) {
        this.released = released;
        this.transformed = transformed;
        this.frame = frame;
    }

    @Override
    public void run() {
        BarcodeAnalyzer.releaseFrame(released, transformed, frame);
    }
}
