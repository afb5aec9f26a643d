/*
 * Snapshots a collection into an array when copyOf runs, so later changes to the source are not
 * seen; AbstractList makes add, set and remove throw.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;

/**
 * An unmodifiable copy of a list of entries.
 */
public final class ImmutableEntries extends AbstractList<Object> {
    private final Object[] items;

    private ImmutableEntries(Object[] items) {
        this.items = items;
    }

    public static ImmutableEntries copyOf(Collection<?> entries) {
        return new ImmutableEntries(entries.toArray());
    }

    @Override
    public Object get(int index) {
        // An index outside 0 to size minus 1 throws ArrayIndexOutOfBoundsException.
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
