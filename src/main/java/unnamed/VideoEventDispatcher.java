/*
 * Pairs a video event listener with the handler whose thread delivers those events.
 */
package unnamed;

import android.os.Handler;

/** Posts video events to its listener on the handler's thread; a null handler means nobody listens. */
public final class VideoEventDispatcher {
    /**
     * Both fields are final, so neither the delivery thread nor the listener can change after
     * construction.
     */
    public final Handler handler;
    public final Listener listener;

    public VideoEventDispatcher(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public interface Listener {
        void onRenderedFirstFrame(Object output, long renderTimeMs);
    }
}
