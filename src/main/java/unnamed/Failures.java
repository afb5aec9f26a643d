/*
 * Helper that always throws NullPointerException carrying the given message.
 */
package unnamed;

public final class Failures {
    public static void nullElement(String where) {
        throw new NullPointerException(where);
    }
}
