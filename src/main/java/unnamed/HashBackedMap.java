/*
 * Keeps entries in CompactMap's arrays until a put pushes count past 8. It then copies them into a
 * LinkedHashMap, in insertion order, and serves every later put, size and clear from that map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A CompactMap that moves its entries into a hash map (the delegate) once it holds more than 8. */
public final class HashBackedMap extends CompactMap {
    /**
     * Null until the switch; once set it is never reset, not even by clear.
     */
    public Map delegate;

    public Map delegate() {
        return delegate;
    }

    @Override
    public void put(Object key, Object value) {
        if (delegate != null) {
            delegate.put(key, value);
            return;
        }
        super.put(key, value);
        // The ninth distinct entry triggers the move; the arrays are then emptied so the entries
        // live in only one place.
        if (count > 8) {
            delegate = new LinkedHashMap();
            for (int i = 0; i < count; i++) {
                delegate.put(keys[i], values[i]);
            }
            clearEntries();
        }
    }

    public int size() {
        return delegate != null ? delegate.size() : count;
    }

    public void clear() {
        if (delegate != null) {
            delegate.clear();
        } else {
            clearEntries();
        }
    }
}
