/*
 * Immutable pair of an item rate per second and an item count.
 */
package unnamed;

/** A stream of count equally spaced items at rate items per second. */
public final class IndexedSeekInfo {
    public final int rate;
    public final long count;

    public IndexedSeekInfo(int rate, long count) {
        this.rate = rate;
        this.count = count;
    }
}
