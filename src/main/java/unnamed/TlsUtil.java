/*
 * Provides an empty byte array constant and a helper that intersects two name arrays under a given
 * comparator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

public final class TlsUtil {
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * The names of first that second also holds by the comparator, in first's order.
     */
    public static String[] intersect(String[] first, String[] second, Comparator<? super String> comparator) {
        // The nested loops make first.length × second.length comparisons. The break adds each
        // element of first at most once, so repeats in second add nothing. For example, first [a,
        // b, a] and second [a, a] give [a, a].
        var result = new ArrayList<String>();
        for (String a : first) {
            for (String b : second) {
                if (comparator.compare(a, b) == 0) {
                    result.add(a);
                    break;
                }
            }
        }
        // Empty input on either side gives an empty array, never null.
        return result.toArray(new String[0]);
    }
}
