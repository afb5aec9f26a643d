/*
 * Wraps a CompletableFuture that settles once; await lets a Kotlin suspend caller wait on it,
 * optionally with a fallback value on timeout.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * A machine that settles once with its result.
 */
public final class StateMachine {
    public final CompletableFuture<Object> result = new CompletableFuture<>();

    /**
     * Suspends until the machine settles and finishes with its result; with a timeout, it settles
     * with onTimeout when nothing settles it in time.
     */
    public static Object await(StateMachine machine, Long timeoutMillis, Object onTimeout, Continuation continuation) {
        AwaitContinuation cont;
        // A continuation of this type with the sign bit set in label means this call is being
        // resumed; the bit is cleared and the continuation reused.
        if (continuation instanceof AwaitContinuation && (((AwaitContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (AwaitContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new AwaitContinuation(machine, continuation);
        }
        if (cont.label == 0) {
            cont.label = 1;
            if (timeoutMillis != null) {
                // This settles the shared future itself, so all awaiters get onTimeout.
                machine.result.completeOnTimeout(onTimeout, timeoutMillis, TimeUnit.MILLISECONDS);
            }
            machine.result.whenComplete((value, error) -> cont.resumeWith(error == null ? value : ResultKt.createFailure(error)));
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        // Second pass: a failure stored by resumeWith is thrown here; otherwise the value is
        // returned.
        ResultKt.throwOnFailure(cont.result);
        return cont.result;
    }
}
