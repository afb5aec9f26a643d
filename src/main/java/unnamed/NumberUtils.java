package unnamed;

/**
 * Rounds a quotient up through negated floor division: 7 over 2 gives 4, and -7 over 2 gives -3.
 */
public final class NumberUtils {
    public static int ceilDivide(int numerator, int denominator) {
        return -Math.floorDiv(-numerator, denominator);
    }
}
