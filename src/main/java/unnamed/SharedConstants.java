/*
 * Holds a single static string that is shared across the program.
 */
package unnamed;

public final class SharedConstants {
    // The digits of radix 36, the base EncodedId writes in (not final, so reading it loads this class).
    public static String RADIX_36_DIGITS = "0123456789abcdefghijklmnopqrstuvwxyz";
}
