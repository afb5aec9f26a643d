/*
 * Collects items in an ArrayList, then builds an ArrayFrozenList over an array copy of them.
 */
package unnamed;

import java.util.ArrayList;

public final class FrozenListBuilder {
    public final ArrayList items = new ArrayList();

    public void add(Object item) {
        items.add(item);
    }

    public ArrayFrozenList build() {
        return new ArrayFrozenList(items.toArray(), items.size());
    }
}
