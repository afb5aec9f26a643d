/*
 * Keeps the renderer state that a video sink listener reads and updates: the event dispatcher,
 * frame counters, display surface, wakeup listener and first-frame flag.
 */
package unnamed;

import android.view.Surface;

// Stand-in for the video renderer (decoding is a device's job): only the state its sink listener reads and writes.
public final class VideoRenderer {
    public final VideoEventDispatcher eventDispatcher;
    public final FrameCounters counters = new FrameCounters();
    public Surface displaySurface;
    public WakeupListener wakeupListener;
    public boolean renderedFirstFrame;

    public VideoRenderer(VideoEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    public void updateDroppedFrameCounters(int droppedInputBuffers, int droppedDecoderBuffers) {
        // Both kinds of drop feed one running total. For example, 2 input drops and 3 decoder
        // drops raise dropped by 5.
        counters.dropped += droppedInputBuffers + droppedDecoderBuffers;
    }
}
