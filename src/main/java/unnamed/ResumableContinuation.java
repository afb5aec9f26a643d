/*
 * Base for suspend-function continuations. It takes its coroutine context from the completion
 * continuation and requires that context to be non-null when it is read. releaseIntercepted waits
 * while the intercepted continuation's state is BUSY, detaches a CancellableTask if that state
 * holds one, and then always marks intercepted as completed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;

/**
 * Continuation base that keeps its own context and the intercepted continuation.
 * releaseIntercepted discards the intercepted continuation.
 */
public abstract class ResumableContinuation extends BaseContinuationImpl {
    public final CoroutineContext context;
    public transient Continuation intercepted;

    public ResumableContinuation(Continuation continuation) {
        // A null completion leaves context null, and getContext later rejects that.
        this(continuation != null ? continuation.getContext() : null, continuation);
    }

    public ResumableContinuation(CoroutineContext context, Continuation continuation) {
        super(continuation);
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext executionContext = this.context;
        // getClass() throws NullPointerException on a null context, so this method never returns
        // null.
        executionContext.getClass();
        return executionContext;
    }

    @Override
    public void releaseIntercepted() {
        Continuation intercepted = this.intercepted;
        // Skips the cleanup when nothing was intercepted or when the continuation intercepted
        // itself. The field is reset below in either case.
        if (intercepted != null && intercepted != this) {
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
            // Throws NullPointerException if the context has no interceptor, and the cast requires
            // that interceptor to be a ContextInterceptor. The intercepted continuation must
            // likewise be an InterceptedContinuation.
            element.getClass();
            ContextInterceptor interceptor = (ContextInterceptor) element;
            InterceptedContinuation interceptedContinuation = (InterceptedContinuation) intercepted;
            AtomicReferenceFieldUpdater updater = InterceptedContinuation.STATE_UPDATER;
            // Spin until the continuation is no longer marked busy
            while (updater.get(interceptedContinuation) == ContinuationMarkers.BUSY) {
            }
            // Reads the state again after the wait. Only a CancellableTask state is detached, and
            // any other value is left untouched.
            Object state = updater.get(interceptedContinuation);
            CancellableTask task;
            if (state instanceof CancellableTask) {
                task = (CancellableTask) state;
            } else {
                task = null;
            }
            if (task != null) {
                task.detach();
            }
        }
        // Runs on every path, so a second call finds CompletedContinuation and skips the cleanup.
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
