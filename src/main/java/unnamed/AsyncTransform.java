/*
 * One asynchronous step of a chain: a value in, a pending result out.
 */
package unnamed;

// Turns a value into a future of the next value.
public interface AsyncTransform {
    ListenableResult apply(Object input);
}
