/*
 * Base of the immutable lists, with factories over arrays and a builder.
 */
package unnamed;

import java.util.AbstractList;

/** Immutable list: AbstractList's set, add and remove refuse. */
public abstract class FrozenList extends AbstractList {
    /**
     * An iterator over nothing; hasNext is always false, so sharing it is harmless.
     */
    public static final FrozenListCursor EMPTY_CURSOR = new FrozenListCursor(FrozenCollection.EMPTY_ARRAY, 0);

    /** The list of the first length elements of array, which is kept, not copied. */
    public static FrozenList ofArray(Object[] array, int length) {
        // Length 0 gives the shared EMPTY list and ignores array.
        return length == 0 ? ArrayFrozenList.EMPTY : new ArrayFrozenList(array, length);
    }

    public static FrozenListBuilder builder() {
        return new FrozenListBuilder();
    }
}
