/*
 * Mutable tally of dropped and rendered frames, with no synchronization.
 */
package unnamed;

public final class FrameCounters {
    public int dropped;
    public int rendered;
}
