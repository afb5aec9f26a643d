/*
 * Holds the raw settings of a timeout as public mutable fields for other code to set and read.
 */
package unnamed;

/**
 * How long an operation may take: a timeout in nanoseconds (0 for none) and/or a deadline on the
 * System.nanoTime clock.
 */
public class TimeoutBase {
    public long timeoutNanos;
    /**
     * A separate flag is needed because any long, zero included, can be a valid System.nanoTime
     * value.
     */
    public boolean hasDeadline;
    public long deadlineNanoTime;
}
