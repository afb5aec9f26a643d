/*
 * A read-only list over the first size slots of an array that may be longer; a FrozenListCursor
 * iterates it.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayFrozenList extends FrozenList {
    /**
     * One shared empty list over FrozenCollection.EMPTY_ARRAY.
     */
    public static final ArrayFrozenList EMPTY = new ArrayFrozenList(FrozenCollection.EMPTY_ARRAY, 0);
    public final Object[] array;
    public final int size;

    public ArrayFrozenList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        // Slots at size and past it may still hold values, so the bound must be size and not the
        // array's length; a negative index fails in the array access.
        if (index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
        }
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Iterator iterator() {
        return new FrozenListCursor(array, size);
    }
}
