/*
 * Declares a single-method encoder that takes an untyped value and an untyped context.
 */
package unnamed;

/** Encodes a value into an encoding context. */
public interface TypeEncoder {
    void encode(Object value, Object context);
}
