/*
 * Continuation that stores the resumed result, sets the sign bit of resultState, and re-enters the
 * owner's handle method with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendWrapper extends ResumableContinuation {
    public Object result;
    public int resultState;
    public final SuspendingHandler owner;

    public SuspendWrapper(SuspendingHandler owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.handle(null, this);
    }
}
