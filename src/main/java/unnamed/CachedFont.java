/*
 * Holds a FontKey with an int weight, beside a shared LruCache sized for 16 entries.
 */
package unnamed;

import android.util.LruCache;

public final class CachedFont {
    public static final LruCache CACHE = new LruCache(16);
    public final FontKey key;
    public final int weight;

    public CachedFont(FontKey key, int weight) {
        this.key = key;
        this.weight = weight;
    }
}
