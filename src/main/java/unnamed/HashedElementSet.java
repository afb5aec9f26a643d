/*
 * Immutable set: elements keeps the iteration order, while table is searched by hash & mask,
 * moving to the next slot on each miss until an equal element or an empty slot.
 */
package unnamed;

import java.util.Iterator;

/** Set of two or more elements: elements in first-seen order, table an open-addressing hash table. */
public final class HashedElementSet extends ImmutableSet {
    /**
     * Size 0 and a one-slot table holding null, so contains stops at the first probe.
     */
    public static final HashedElementSet EMPTY = new HashedElementSet(0, 0, 0, FrozenCollection.EMPTY_ARRAY, new Object[1]);
    /**
     * Given at construction and returned unchanged by hashCode.
     */
    public final int cachedHash;
    public final int mask;
    public final int size;
    public final Object[] elements;
    public final Object[] table;

    public HashedElementSet(int cachedHash, int mask, int size, Object[] elements, Object[] table) {
        this.cachedHash = cachedHash;
        this.mask = mask;
        this.size = size;
        this.elements = elements;
        this.table = table;
    }

    @Override
    public boolean contains(Object obj) {
        // Null answers false before hashCode could be called on it.
        if (obj == null) {
            return false;
        }
        // Probes as fromArray placed the elements, until an empty slot.
        for (int slot = HashSpreader.spread(obj.hashCode()); ; slot++) {
            Object candidate = table[slot & mask];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(obj)) {
                return true;
            }
        }
    }

    @Override
    public Iterator iterator() {
        // Iterates elements, not table, so iteration follows the stored order.
        return new FrozenListCursor(elements, size);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean isView() {
        // True when elements has spare slots after size, for example size 3 in an array of length
        // 4.
        return size != elements.length;
    }

    @Override
    public int hashCode() {
        return cachedHash;
    }
}
