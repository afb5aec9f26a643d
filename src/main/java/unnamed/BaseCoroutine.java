/*
 * The base of these coroutines. It keeps the context and sends Continuation.resumeWith straight to
 * resumeDirect. Subclasses decide what a state means and how a state from another context is
 * handed on.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine running in its context. The result its body resumes it with becomes its state
 * (its Result.Failure on failure), handed on by resumeDirect; resumeIntercepted hands a state on from
 * another context.
 */
public abstract class BaseCoroutine implements Continuation {
    public final CoroutineContext context;

    // Coroutines here always start active.
    public BaseCoroutine(CoroutineContext context, boolean active) {
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        // No interception here: the result is handled on the thread that resumes the coroutine.
        resumeDirect(result);
    }

    public abstract boolean isScoped();

    public abstract void resumeIntercepted(Object state);

    public abstract void resumeDirect(Object state);
}
