/*
 * Answers one call either with a result or as not implemented.
 */
package unnamed;

// The answer to one method channel call.
public interface MethodResult {
    void success(Object result);

    void notImplemented();
}
