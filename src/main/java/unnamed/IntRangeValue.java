/*
 * Integer range value whose equality and hash use only first and last, never the step, and which
 * treats every empty range (first greater than last) as equal to every other.
 */
package unnamed;

public final class IntRangeValue extends SteppedIntRange {
    public static final IntRangeValue EMPTY = new IntRangeValue(1, 0, 1);

    public IntRangeValue(int start, int end, int step) {
        super(start, end, step);
    }

    public final boolean equals(Object other) {
        if (other instanceof IntRangeValue) {
            // Example: 1..0 equals 9..3, because both are empty.
            if (isEmpty() && ((IntRangeValue) other).isEmpty()) {
                return true;
            }
            IntRangeValue intRangeValue = (IntRangeValue) other;
            if (this.first == intRangeValue.first && this.last == intRangeValue.last) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        if (isEmpty()) {
            // Every empty range hashes to -1, which matches equals. A nonempty 2..5 hashes to
            // 2*31+5 = 67.
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    public final String toString() {
        return this.first + ".." + this.last;
    }
}
