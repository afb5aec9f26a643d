/*
 * Picks where a seek lands: one of two sync points within the tolerances, or else the asked
 * position.
 */
package unnamed;

/** How far a seek may move from the asked position to land on a sync point. */
public final class SeekParams {
    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    public SeekParams(long toleranceBeforeUs, long toleranceAfterUs) {
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    /** The sync point nearer to positionUs among those within the tolerances, else positionUs. */
    public long resolve(long positionUs, long firstSyncUs, long secondSyncUs) {
        long min = positionUs - toleranceBeforeUs;
        // Clamped to Long.MAX_VALUE where positionUs + toleranceAfterUs would overflow.
        long max = toleranceAfterUs > Long.MAX_VALUE - positionUs ? Long.MAX_VALUE : positionUs + toleranceAfterUs;
        boolean firstFits = firstSyncUs >= min && firstSyncUs <= max;
        boolean secondFits = secondSyncUs >= min && secondSyncUs <= max;
        // Ties go to firstSyncUs. For example, take position 5000, tolerances of 1000 each, and
        // sync points 4500 and 6500: only 4500 lies in [4000, 6000], so it wins.
        if (firstFits && (!secondFits || Math.abs(firstSyncUs - positionUs) <= Math.abs(secondSyncUs - positionUs))) {
            return firstSyncUs;
        }
        return secondFits ? secondSyncUs : positionUs;
    }
}
