/*
 * Fans update and completion events out to every listener, in the order they were added, on the
 * calling thread. Each dispatch iterates the copy-on-write list's snapshot taken when it began.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the update and completion events of a source to every listener added. */
public final class EventDispatcher {
    /**
     * Callers change it directly; a listener added during a dispatch first hears the next event.
     */
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public void dispatchUpdate(EventSource source, long timeUs, UpdateEvent event) {
        for (Listener listener : listeners) {
            listener.onUpdate(source, timeUs, event);
        }
    }

    public void dispatchCompletion(EventSource source, long timeUs, CompletionEvent event) {
        for (Listener listener : listeners) {
            listener.onCompletion(source, timeUs, event);
        }
    }

    public interface Listener {
        void onUpdate(EventSource source, long timeUs, UpdateEvent event);

        void onCompletion(EventSource source, long timeUs, CompletionEvent event);
    }
}
