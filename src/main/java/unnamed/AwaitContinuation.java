/*
 * Continuation that stores a resumed result in its own fields and then calls StateMachine.await
 * again with itself, passing null for the other two arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class AwaitContinuation extends ResumableContinuation {
    public final StateMachine stateMachine;
    public Object result;
    public int label;

    public AwaitContinuation(StateMachine stateMachine, Continuation continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets the top bit of label and keeps the lower bits, so a
        // non-negative label becomes negative.
        this.label |= Integer.MIN_VALUE;
        return StateMachine.await(this.stateMachine, null, null, this);
    }
}
