/*
 * Walks array indices 0 up to size minus 1, once, in order.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterator over the first size elements of an array; it cannot remove. */
public final class FrozenListCursor implements Iterator {
    public final Object[] array;
    public final int size;
    /**
     * Index of the next element; it equals size once the cursor is exhausted.
     */
    public int position;

    public FrozenListCursor(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return position < size;
    }

    @Override
    public Object next() {
        // The check goes by size, not array length: with size 2 in a longer array, index 2 is
        // never returned.
        if (position >= size) {
            throw new NoSuchElementException();
        }
        return array[position++];
    }
}
