/*
 * Builds a lazy read-only view that applies a function to an element on each get; its size follows
 * the source list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.function.Function;

public final class ListTransforms {
    /** A live view of list with function applied to each element as it is read. */
    public static AbstractList transform(List list, Function function) {
        return new AbstractList() {
            @Override
            public Object get(int index) {
                // Results are not cached, so reading index 0 twice calls the function twice.
                return function.apply(list.get(index));
            }

            @Override
            public int size() {
                return list.size();
            }
        };
    }
}
