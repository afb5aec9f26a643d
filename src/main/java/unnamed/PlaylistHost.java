/*
 * The cache's TreeMap keeps item periods sorted by index, so iterating it runs in ascending index
 * order.
 */
package unnamed;

import java.util.TreeMap;

/** Owns the playlist loader and the cache of item periods by index. */
public final class PlaylistHost {
    public PlaylistLoader loader;
    public final Cache cache = new Cache();

    public static final class Cache {
        public final TreeMap<Integer, ItemData> items = new TreeMap<>();
    }
}
