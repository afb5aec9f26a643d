/*
 * Turns one scan's barcodes into their raw string values and hands that list to the analyzer's
 * results only when it is non-empty. Whenever no exception is thrown, it then passes the frame,
 * the shared released flag and the transformed holder to BarcodeAnalyzer.releaseFrame.
 */
package unnamed;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

// Takes a scan's barcodes: their values go to the analyzer's results (when any were found), then
// the frame is released.
public final class ScanSuccessHandler {
    public final BarcodeAnalyzer analyzer;
    public final CameraFrame frame;
    public final AtomicBoolean released;
    public final ObjectHolder transformed;

    public ScanSuccessHandler(BarcodeAnalyzer analyzer, CameraFrame frame, InputImage inputImage, AtomicBoolean released, ObjectHolder transformed) {
        this.analyzer = analyzer;
        this.frame = frame;
        this.released = released;
        this.transformed = transformed;
    }

    public void handle(Object barcodes) {
        List<String> values = new ArrayList<>();
        // An argument that is not a List, or an element that is not a Barcode, throws here, before
        // the frame is released.
        for (Object barcode : (List<?>) barcodes) {
            values.add(((Barcode) barcode).getRawValue());
        }
        if (!values.isEmpty()) {
            analyzer.results.receive(values);
        }
        // This runs after the results step, so a scan with no barcodes still releases its frame.
        BarcodeAnalyzer.releaseFrame(released, transformed, frame);
    }
}
