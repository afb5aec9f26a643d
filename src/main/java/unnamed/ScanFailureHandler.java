/*
 * Failure listener for one barcode scan: it frees the camera frame first, then passes a readable
 * error text to the analyzer's error callback.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

// A failed scan releases the frame and reports the error's text.
public final class ScanFailureHandler implements FailureListener {
    public final BarcodeAnalyzer analyzer;
    public final AtomicBoolean released;
    public final ObjectHolder transformed;
    public final CameraFrame frame;

    public ScanFailureHandler(BarcodeAnalyzer analyzer, AtomicBoolean released, ObjectHolder transformed, CameraFrame frame) {
        this.analyzer = analyzer;
        this.released = released;
        this.transformed = transformed;
        this.frame = frame;
    }

    @Override
    public void onFailure(Exception exception) {
        BarcodeAnalyzer.releaseFrame(released, transformed, frame);
        // getLocalizedMessage may be null; toString then still supplies at least the exception's
        // class name.
        String localizedMessage = exception.getLocalizedMessage();
        analyzer.errorCallback.report(localizedMessage == null ? exception.toString() : localizedMessage);
    }
}
