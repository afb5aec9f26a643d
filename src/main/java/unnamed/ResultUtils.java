/*
 * Returns the given state as is, with no unwrapping or checking.
 */
package unnamed;

public final class ResultUtils {
    // A coroutine's state is its result: its value, or the Result.Failure it failed with, so a
    // Throwable value stays a value.
    public static Object toResult(Object state) {
        return state;
    }
}
