/*
 * ListenableResult calls onFailure on the listener's executor with the failure.
 */
package unnamed;

// Told the exception of a result that failed.
public interface FailureListener {
    void onFailure(Exception exception);
}
