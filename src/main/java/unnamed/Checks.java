/*
 * Throws the standard exception for a bad argument or a bad state, with the message given.
 */
package unnamed;

public final class Checks {
    public static void argumentError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }
}
