/*
 * Always throws the exception from EncodingErrors.unsupported for the value and never writes to
 * the context.
 */
package unnamed;

/** The fallback for a class with no encoder: it rejects the value. */
public final class NullValueEncoder implements TypeEncoder {
    public static final NullValueEncoder INSTANCE = new NullValueEncoder();

    @Override
    public void encode(Object value, Object context) {
        throw EncodingErrors.unsupported(value);
    }
}
