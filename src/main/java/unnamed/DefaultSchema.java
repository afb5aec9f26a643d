/*
 * A mutable map of string-keyed values that can hand out independent copies.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class DefaultSchema implements RenderSchema {
    public final Map<String, Object> values = new HashMap<>();

    // A copy of the current values, which later changes leave alone.
    public Map<String, Object> snapshot() {
        // A shallow copy: the map is new but the values are shared.
        return new HashMap<>(values);
    }
}
