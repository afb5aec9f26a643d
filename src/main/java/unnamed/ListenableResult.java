/*
 * Adds three executor-bound listener kinds to CompletableFuture: any outcome, success only, or
 * failure only. Each registration is a whenCompleteAsync stage whose own result is ignored.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

// A result that completes later; each listener runs on its executor once it is done (at once if
// it already is). Completed through a ResultCompleter, or directly by the code that owns it.
public final class ListenableResult extends CompletableFuture<Object> {
    public void addListener(Runnable listener, Executor executor) {
        // The listener runs whether the result succeeded or failed, and is not told which.
        whenCompleteAsync((value, error) -> listener.run(), executor);
    }

    public void addSuccessListener(Executor executor, SuccessListener listener) {
        whenCompleteAsync((value, error) -> {
            if (error == null) {
                // A null value still counts as success when error is null.
                listener.forwardValue(value);
            }
        }, executor);
    }

    public void addFailureListener(Executor executor, FailureListener listener) {
        whenCompleteAsync((value, error) -> {
            if (error != null) {
                // Failures must be Exceptions, since the Throwable is cast before the listener is
                // called.
                listener.onFailure((Exception) error);
            }
        }, executor);
    }
}
