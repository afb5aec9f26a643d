/*
 * Declares a function that returns Void, whose only value is null.
 */
package unnamed;

public interface VoidFunction {
    Void call(Object input);
}
