/*
 * Bundles one video event so it can run later; run switches on tag and calls the matching listener
 * method on the dispatcher's listener.
 */
package unnamed;

/** A video event posted by a VideoEventDispatcher; tag 2 is the first rendered frame. */
public final class EventRunnable implements Runnable {
    public final VideoEventDispatcher dispatcher;
    public final Object output;
    public final long timeMs;
    public final int tag;

    public EventRunnable(VideoEventDispatcher dispatcher, Object output, long timeMs, int tag) {
        this.dispatcher = dispatcher;
        this.output = output;
        this.timeMs = timeMs;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Only tag 2 is handled; any other tag makes run do nothing.
        switch (tag) {
            case 2:
                dispatcher.listener.onRenderedFirstFrame(output, timeMs);
                break;
        }
    }
}
