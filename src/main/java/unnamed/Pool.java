/*
 * Holds a maximum size that is fixed at construction.
 */
package unnamed;

// A pool keeping at most maxSize objects.
public final class Pool {
    public final int maxSize;

    public Pool(int maxSize) {
        this.maxSize = maxSize;
    }
}
