/*
 * Forwards video sink events to a renderer, acting only while the renderer has a display surface,
 * except for frame-available wakeups.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

public final class SurfaceListener implements VideoSinkListener {
    public final VideoRenderer renderer;

    public SurfaceListener(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Size changes are ignored here.
     */
    @Override
    public final void onVideoSizeChanged(VideoDimensions dimensions) {
    }

    @Override
    public final void onFirstFrameRendered() {
        VideoRenderer renderer = this.renderer;
        Surface surface = renderer.displaySurface;
        if (surface != null) {
            VideoEventDispatcher dispatcher = renderer.eventDispatcher;
            Handler handler = dispatcher.handler;
            if (handler != null) {
                // The first-frame event is posted with the current elapsed time, and
                // renderedFirstFrame is set even when the dispatcher has no handler.
                handler.post(new EventRunnable(dispatcher, surface, SystemClock.elapsedRealtime(), 2));
            }
            renderer.renderedFirstFrame = true;
        }
    }

    @Override
    public final void onFrameDropped() {
        VideoRenderer renderer = this.renderer;
        if (renderer.displaySurface != null) {
            // Passes 0 and 1 to the dropped-frame counters for each dropped frame.
            renderer.updateDroppedFrameCounters(0, 1);
        }
    }

    @Override
    public final void onFrameAvailable() {
        WakeupListener wakeupListener = this.renderer.wakeupListener;
        if (wakeupListener != null) {
            wakeupListener.onWakeup();
        }
    }
}
