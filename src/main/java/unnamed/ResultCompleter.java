/*
 * Forwards set and setException to complete and completeExceptionally on the ListenableResult it
 * was given.
 */
package unnamed;

// The writing side of a ListenableResult.
public final class ResultCompleter {
    public final ListenableResult result;

    public ResultCompleter(ListenableResult result) {
        this.result = result;
    }

    public void set(Object value) {
        result.complete(value);
    }

    public void setException(Throwable error) {
        result.completeExceptionally(error);
    }
}
