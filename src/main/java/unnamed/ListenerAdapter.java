/*
 * Receives values and events, each paired with the ListenerWrapper they concern.
 */
package unnamed;

public interface ListenerAdapter {
    void onValue(ListenerWrapper listener, ValuePayload value);

    void onEvent(ListenerWrapper listener, EventPayload event);
}
