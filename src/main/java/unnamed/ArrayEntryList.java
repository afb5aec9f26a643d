/*
 * Shows a plain array as a fixed-size, read-only list whose size is the array's length.
 */
package unnamed;

import java.util.AbstractList;

public final class ArrayEntryList extends AbstractList implements EntryList {
    public final Object[] entries;

    public ArrayEntryList(Object[] entries) {
        this.entries = entries;
    }

    @Override
    public Object get(int index) {
        // An index out of range fails with the array's own ArrayIndexOutOfBoundsException.
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
