/*
 * Appends every element of from to the end of to, in order.
 */
package unnamed;

import java.util.List;

public final class ListUtils {
    public static <T> void addAll(List<? extends T> from, List<T> to) {
        to.addAll(from);
    }
}
