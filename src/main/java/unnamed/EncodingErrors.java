/*
 * Builds, but does not throw, an UnsupportedOperationException naming the value by its string
 * text.
 */
package unnamed;

public final class EncodingErrors {
    /** The error of an encoder that has no encoding for value. */
    public static UnsupportedOperationException unsupported(Object value) {
        return new UnsupportedOperationException("No encoder for " + value);
    }
}
