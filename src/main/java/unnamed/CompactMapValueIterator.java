/*
 * Walks the values by position, in insertion order.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates a CompactMap's values; remove takes the last returned entry out of the map. */
public final class CompactMapValueIterator implements Iterator {
    public final CompactMap map;
    public int index;

    public CompactMapValueIterator(CompactMap map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        // Reads count live, so entries put during iteration are seen.
        return index < map.count;
    }

    @Override
    public Object next() {
        if (index >= map.count) {
            throw new NoSuchElementException();
        }
        return map.values[index++];
    }

    @Override
    public void remove() {
        // Steps back first, because the next entry shifts into the removed slot and must be the
        // one returned next.
        map.removeAt(--index);
    }
}
