/*
 * Limits a value to [min, max], e.g. 15 with the range 0 to 10 gives 10.
 */
package unnamed;

public final class Clamp {
    public static long constrain(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
