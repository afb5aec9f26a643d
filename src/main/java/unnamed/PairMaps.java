/*
 * Builds maps from KeyValue pairs, keeping the order in which each key first appears.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PairMaps {
    // A map of the pairs in their order; a later pair with the same key wins.
    @SafeVarargs
    public static <K, V> Map<K, V> of(KeyValue<? extends K, ? extends V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (KeyValue<? extends K, ? extends V> pair : pairs) {
            // A repeated key keeps its first position but takes the later value, so (a,1), (b,2),
            // (a,3) gives {a=3, b=2}.
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
