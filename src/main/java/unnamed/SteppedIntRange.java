/*
 * Keeps a progression's first element and its true last element.
 */
package unnamed;

import kotlin.internal.ProgressionUtilKt;

/** Progression from first by step; last is the last element reached, not the given end. */
public class SteppedIntRange {
    public final int first;
    public final int last;

    public SteppedIntRange(int start, int end, int step) {
        this.first = start;
        // For example, start 1, end 10 and step 4 give 1, 5, 9, so last is 9.
        this.last = ProgressionUtilKt.getProgressionLastElement(start, end, step);
    }
}
