/*
 * Declares the callbacks a video sink uses to report size changes, the first rendered frame,
 * dropped frames and newly available frames.
 */
package unnamed;

public interface VideoSinkListener {
    void onVideoSizeChanged(VideoDimensions dimensions);

    void onFirstFrameRendered();

    void onFrameDropped();

    void onFrameAvailable();
}
