/*
 * The result of a network call that failed, carrying the error it threw.
 */
package unnamed;

public final class CallFailure implements CallResult {
    public final Throwable error;

    public CallFailure(Throwable error) {
        this.error = error;
    }
}
