/*
 * Factory giving every call okhttp's no-op EventListener, plus an argument-error helper.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * The clients' event listener factory: every call gets okhttp's listener that ignores all events.
 */
public final class EventListeners implements EventListener.Factory {
    /**
     * kind is ignored; every instance behaves the same.
     */
    public EventListeners(int kind) {
    }

    @Override
    public EventListener create(Call call) {
        return EventListener.NONE;
    }

    /**
     * Always throws; the message is message followed directly by value's text.
     */
    public static void argumentError(String message, Object value) {
        throw new IllegalArgumentException(message + value);
    }
}
