/*
 * Wraps a continuation so that each resume is submitted to the dispatcher executor instead of
 * running in the caller; the context is the wrapped continuation's own.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Resumes the wrapped continuation on the dispatcher. state holds the CancellableTask reused for
 * it, or ContinuationMarkers.BUSY while that task is being claimed.
 */
public final class InterceptedContinuation implements Continuation {
    /**
     * Gives atomic compare-and-set on state without a separate AtomicReference object; newUpdater
     * requires the field to stay a volatile Object named state.
     */
    public static final AtomicReferenceFieldUpdater<InterceptedContinuation, Object> STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(InterceptedContinuation.class, Object.class, "state");
    public volatile Object state;
    public final Executor dispatcher;
    public final Continuation continuation;

    public InterceptedContinuation(Executor dispatcher, Continuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // If the executor rejects the task, the exception reaches the caller of resumeWith and the
        // continuation is not resumed.
        dispatcher.execute(() -> continuation.resumeWith(result));
    }
}
