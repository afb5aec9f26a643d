/*
 * Callback handed a map entry and the EntryTarget to act on.
 */
package unnamed;

import java.util.Map;

public interface EntryHandler {
    void handleEntry(EntryTarget target, Map.Entry entry);
}
