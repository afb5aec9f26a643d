/*
 * Registers a TypeEncoder for a class and returns a registry, so calls can chain.
 */
package unnamed;

public interface EncoderRegistry {
    EncoderRegistry registerEncoder(Class objectClass, TypeEncoder objectEncoder);
}
