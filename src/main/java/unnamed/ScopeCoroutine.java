/*
 * Coroutine that finishes by resuming the continuation it wraps, either through that
 * continuation's dispatcher or directly on the current thread. It exposes that continuation as its
 * caller frame for stack walking.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Coroutine that passes its result on to the wrapped continuation.
 */
public class ScopeCoroutine extends BaseCoroutine implements StackFrame {

    public final Continuation completion;

    public ScopeCoroutine(CoroutineContext context, Continuation completion) {
        super(context, true);
        this.completion = completion;
    }

    public void onAbort() {
    }

    @Override
    public final boolean isScoped() {
        return true;
    }

    @Override
    public void resumeIntercepted(Object state) {
        // intercepted wraps completion with its dispatcher, and the cancellable resume goes
        // through it, so the caller continues in its own context.
        Continuation continuation = ContinuationUtils.intercepted(completion);
        DispatchUtils.resumeCancellable(ResultUtils.toResult(state), continuation);
    }

    @Override
    public void resumeDirect(Object state) {
        completion.resumeWith(ResultUtils.toResult(state));
    }

    @Override
    public final StackFrame getCallerFrame() {
        Continuation continuation = completion;
        if (continuation instanceof StackFrame) {
            return (StackFrame) continuation;
        } else {
            return null;
        }
    }
}
