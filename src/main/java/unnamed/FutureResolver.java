/*
 * Implemented by code that completes a future through the given ResultCompleter.
 */
package unnamed;

// Hands a future's completer to the code that will complete it; returns a label for the future.
public interface FutureResolver {
    Object attachCompleter(ResultCompleter completer);
}
