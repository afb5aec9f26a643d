/*
 * Builds immutable sets backed by an open-addressed hash table and supplies their shared equality,
 * hashing and list-view behaviour. copyOf returns an existing non-view, non-sorted instance
 * unchanged. Otherwise it copies the collection to an array for fromArray. fromArray sizes a table
 * with chooseTableSize, inserts with linear probing and drops duplicates. By the remaining count
 * it returns the empty set, a single-element set or a HashedElementSet.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet extends FrozenCollection implements Set {
    public static final int ZERO = 0;
    public transient FrozenList cachedAsList;

    // Smallest power of two that keeps the table at most 70% full.
    public static int chooseTableSize(int i) {
        // Inputs below 2 are raised to 2, so the smallest result is 4: highestOneBit(1) << 1 is 2,
        // and 2 * 0.7 = 1.4 is under 2, so it doubles once. For 5, highestOneBit(4) << 1 gives 8
        // and 5.6 covers 5; for 6 the same start falls short and 16 is returned.
        int max = Math.max(i, 2);
        // Larger inputs are not doubled; they are checked against 2^30 and get the fixed 2^30
        // table.
        if (max < 751619276) {
            int tableSize = Integer.highestOneBit(max - 1) << 1;
            while (tableSize * 0.7d < max) {
                tableSize <<= 1;
            }
            return tableSize;
        }
        Conditions.check("collection too large", max < 1073741824);
        return 1073741824;
    }

    /**
     * The caller's array is rewritten in place: unique elements move to its first slots in
     * first-seen order and the rest become null, and the returned set may keep this same array.
     * count must not exceed elements.length.
     */
    public static ImmutableSet fromArray(Object[] elements, int count) {
        switch (count) {
            case 0:
                return HashedElementSet.EMPTY;
            case 1:
                Object first = elements[0];
                Objects.requireNonNull(first);
                return new SingleElementSet(first);
            default:
                int tableSize = chooseTableSize(count);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                // Sum of the unique elements' hash codes, the value Set.hashCode requires, handed
                // to HashedElementSet.
                int hashSum = 0;
                int uniqueCount = 0;
                for (int index = 0; index < count; index++) {
                    Object element = elements[index];
                    // A null element is reported with its index through Failures.nullElement, and
                    // no set is built.
                    if (element == null) {
                        Failures.nullElement(CommonHelpers.concat("at index ", index));
                        return null;
                    }
                    int hash = element.hashCode();
                    // The spread hash picks the starting slot, while the raw hash is what goes
                    // into hashSum; slot & mask wraps every probe into the power-of-two table.
                    int slot = HashSpreader.spread(hash);
                    // Linear probing; duplicates are skipped, unique elements are compacted to the front.
                    while (true) {
                        int position = slot & mask;
                        Object existing = table[position];
                        if (existing == null) {
                            elements[uniqueCount] = element;
                            table[position] = element;
                            hashSum += hash;
                            uniqueCount++;
                            break;
                        }
                        if (existing.equals(element)) {
                            break;
                        }
                        slot++;
                    }
                }
                // Clears the tail left behind by compaction so it holds no stale duplicates.
                Arrays.fill(elements, uniqueCount, count, null);
                // Duplicates can collapse the input to one element, for example three equal
                // strings, which then becomes a SingleElementSet.
                if (uniqueCount == 1) {
                    Object single = elements[0];
                    Objects.requireNonNull(single);
                    return new SingleElementSet(single);
                }
                // Rebuilds when duplicates left the table over twice the size needed. For example,
                // count 10 gives 16 slots. With only 2 unique elements, chooseTableSize(2) is 4,
                // under 8, so fromArray reruns on the 2-element prefix.
                if (chooseTableSize(uniqueCount) < tableSize / 2) {
                    return fromArray(elements, uniqueCount);
                }
                // Trims the array when under three quarters is used. For length 10 the bound is 5
                // + 2 = 7, so 7 unique elements keep the array and 6 copy it down to 6.
                int length = elements.length;
                if (uniqueCount < (length >> 1) + (length >> 2)) {
                    elements = Arrays.copyOf(elements, uniqueCount);
                }
                return new HashedElementSet(hashSum, mask, uniqueCount, elements, table);
        }
    }

    public static ImmutableSet copyOf(Collection collection) {
        // Sorted sets and views are always copied rather than returned as they are.
        if ((collection instanceof ImmutableSet) && !(collection instanceof SortedSet)) {
            ImmutableSet immutableSet = (ImmutableSet) collection;
            if (!immutableSet.isView()) {
                return immutableSet;
            }
        }
        // Collection.toArray returns a new array, so fromArray's in-place compaction never changes
        // the source collection.
        Object[] array = collection.toArray();
        return fromArray(array, array.length);
    }

    @Override
    public FrozenList asList() {
        // Built lazily with no locking; threads racing here may each build a list, and the last
        // one written stays cached.
        FrozenList list = this.cachedAsList;
        if (list != null) {
            return list;
        }
        FrozenList created = createAsList();
        this.cachedAsList = created;
        return created;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two HashedElementSets with different hash values cannot be equal, so they are rejected
        // without comparing elements; every other case goes to SetSupport.setEquals.
        if ((obj instanceof ImmutableSet) && (this instanceof HashedElementSet) && obj instanceof HashedElementSet && ((HashedElementSet) this).cachedHash != obj.hashCode()) {
            return false;
        }
        return SetSupport.setEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return SetSupport.setHash(this);
    }

    public FrozenList createAsList() {
        // Copies the elements into a new array sized by toArray and wraps it as a FrozenList of
        // that length.
        Object[] array = toArray(FrozenCollection.EMPTY_ARRAY);
        return FrozenList.ofArray(array, array.length);
    }
}
