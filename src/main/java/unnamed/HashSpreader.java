/*
 * Mixes the high hash bits into the low ones, which small table masks use.
 */
package unnamed;

public final class HashSpreader {
    /** Folds the high half of the hash into the low half. */
    public static int spread(int hash) {
        return hash ^ (hash >>> 16);
    }
}
