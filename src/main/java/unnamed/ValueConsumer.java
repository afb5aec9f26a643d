/*
 * Declares a consumer shaped as a function, so it can stand where an Object-returning function is
 * expected.
 */
package unnamed;

// Takes a value and gives back nothing (null).
public interface ValueConsumer {
    Object applyVoid(Object input);
}
