/*
 * Adapts an iterator over map entries into one over their values, forwarding every call to the
 * wrapped iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/** The values of an entry iterator; remove goes to the entry iterator. */
public final class ValueIterator implements Iterator {
    public final Iterator entries;

    public ValueIterator(Iterator entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        // Each element must be a Map.Entry, or the cast throws ClassCastException.
        return ((Map.Entry) entries.next()).getValue();
    }

    @Override
    public void remove() {
        // This removes the entry last returned; on a map's entry-set iterator, that deletes the
        // mapping from the map.
        entries.remove();
    }
}
