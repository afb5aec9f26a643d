/*
 * A camera frame: the source of its image together with its metadata.
 */
package unnamed;

import android.media.Image;

// A frame from the camera (a device): its source holds the image, if any, and takes the frame
// back when it is closed.
public final class CameraFrame {
    public interface Source {
        Image image();

        void close();
    }

    public final Source source;
    public final FrameInfo frameInfo;

    public CameraFrame(Source source, FrameInfo frameInfo) {
        this.source = source;
        this.frameInfo = frameInfo;
    }

    /**
     * Closing goes to the source; BarcodeAnalyzer.releaseFrame calls this at most once per frame
     * through its flag.
     */
    public void close() {
        source.close();
    }
}
