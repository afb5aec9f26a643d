/*
 * Receives each event as a map from string keys to values.
 */
package unnamed;

import java.util.Map;

// The sink of an event channel: each event goes to the Dart side's listener.
public interface MessageListener {
    void onMessage(Map<String, Object> event);
}
