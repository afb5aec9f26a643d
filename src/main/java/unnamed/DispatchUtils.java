/*
 * Resumes a continuation with the given result through one direct resumeWith call.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class DispatchUtils {
    // An intercepted continuation dispatches the resume itself.
    public static void resumeCancellable(Object result, Continuation continuation) {
        continuation.resumeWith(result);
    }
}
