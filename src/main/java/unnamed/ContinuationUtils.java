/*
 * Finds a continuation's wrapper from its context's interceptor and caches it where it can.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;

public final class ContinuationUtils {
    /**
     * The continuation as the interceptor of its context hands it out (itself without one); a
     * ResumableContinuation keeps it in its intercepted field.
     */
    public static Continuation intercepted(Continuation continuation) {
        ResumableContinuation resumable = continuation instanceof ResumableContinuation ? (ResumableContinuation) continuation : null;
        // The cached wrapper is reused, so the interceptor is asked only once per
        // ResumableContinuation.
        if (resumable != null && resumable.intercepted != null) {
            return resumable.intercepted;
        }
        ContinuationInterceptor interceptor = continuation.getContext().get(ContinuationInterceptor.Key);
        // With no interceptor in the context, the continuation resumes directly as itself.
        Continuation result = interceptor != null ? interceptor.interceptContinuation(continuation) : continuation;
        if (resumable != null) {
            // Cached even when it is the continuation itself, so the context lookup is skipped
            // next time too.
            resumable.intercepted = result;
        }
        return result;
    }
}
