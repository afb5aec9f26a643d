/*
 * A small insertion-ordered map kept in two parallel arrays that grow by doubling; every lookup is
 * a linear scan, which suits a handful of entries.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

/** Map over two parallel arrays, searched linearly; count entries are in use. */
public class CompactMap implements Serializable {
    /**
     * Slots from count on are kept null, so removed entries are not held on to.
     */
    public Object[] keys = new Object[4];
    public Object[] values = new Object[4];
    public int count;

    public void put(Object key, Object value) {
        // If the key is already present, its value is replaced and count stays the same.
        for (int i = 0; i < count; i++) {
            if (ObjectUtils.areEqual(keys[i], key)) {
                values[i] = value;
                return;
            }
        }
        // When the arrays are full, both double together, e.g. 4 slots become 8.
        if (count == keys.length) {
            keys = Arrays.copyOf(keys, count * 2);
            values = Arrays.copyOf(values, count * 2);
        }
        keys[count] = key;
        values[count++] = value;
    }

    public boolean containsValue(Object value) {
        for (int i = 0; i < count; i++) {
            if (ObjectUtils.areEqual(values[i], value)) {
                return true;
            }
        }
        return false;
    }

    public void clearEntries() {
        Arrays.fill(keys, 0, count, null);
        Arrays.fill(values, 0, count, null);
        count = 0;
    }

    public void removeAt(int index) {
        // moved is the number of entries after index, e.g. with count 5 and index 1, count becomes
        // 4 and 3 entries shift left.
        int moved = --count - index;
        System.arraycopy(keys, index + 1, keys, index, moved);
        System.arraycopy(values, index + 1, values, index, moved);
        // The old last slot now repeats its neighbour, so it is cleared.
        keys[count] = null;
        values[count] = null;
    }
}
