/*
 * Lets a Kotlin suspend caller run a blocking function on an executor and wait for it without
 * holding the caller's thread.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Function;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Runs its work on the executor: handle suspends until the work on the input is done and
 * finishes with its result.
 */
public final class SuspendingHandler {
    public final Executor executor;
    public final Function<Object, Object> work;

    public SuspendingHandler(Executor executor, Function<Object, Object> work) {
        this.executor = executor;
        this.work = work;
    }

    public Object handle(Object input, Continuation continuation) {
        SuspendWrapper wrapper;
        // The sign bit in resultState means this call is being resumed; it is cleared and the same
        // wrapper reused, and otherwise a new wrapper wraps the caller.
        if (continuation instanceof SuspendWrapper && (((SuspendWrapper) continuation).resultState & Integer.MIN_VALUE) != 0) {
            wrapper = (SuspendWrapper) continuation;
            wrapper.resultState -= Integer.MIN_VALUE;
        } else {
            wrapper = new SuspendWrapper(this, continuation);
        }
        if (wrapper.resultState == 0) {
            wrapper.resultState = 1;
            executor.execute(() -> {
                Object result;
                try {
                    result = work.apply(input);
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                wrapper.resumeWith(result);
            });
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        // Second pass after resumption: a stored failure is rethrown to the caller; otherwise the
        // work's value is returned.
        ResultKt.throwOnFailure(wrapper.result);
        return wrapper.result;
    }
}
