/*
 * A coroutine context element that wraps each continuation so that it resumes on the given
 * executor.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;

/**
 * Context element that makes continuations resume on its executor.
 */
public final class ContextInterceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
    public final Executor executor;

    public ContextInterceptor(Executor executor) {
        // Registering under ContinuationInterceptor.Key is what lets the lookup in
        // ContinuationUtils.intercepted find this element.
        super(ContinuationInterceptor.Key);
        this.executor = executor;
    }

    @Override
    public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
        // Makes a new wrapper on each call; ContinuationUtils keeps one per ResumableContinuation.
        return new InterceptedContinuation(executor, continuation);
    }

    @Override
    public void releaseInterceptedContinuation(Continuation<?> continuation) {
        // ResumableContinuation.releaseIntercepted does the release itself.
    }
}
