/*
 * Runnable carrying a listener and a tag; run casts the listener to the type the tag calls for and
 * notifies it.
 */
package unnamed;

/** Tells a listener something on the thread it is posted to; the tag picks what. */
public final class ListenerTask implements Runnable {
    public final int tag;
    public final Object listener;

    public ListenerTask(int tag, Object listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only tag 5 acts, telling an AudioSinkListener that its audio track was released; other
        // tags do nothing.
        switch (tag) {
            case 5:
                ((AudioSinkListener) listener).onAudioTrackReleased();
                break;
        }
    }
}
