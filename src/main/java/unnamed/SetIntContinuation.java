/*
 * Continuation that stores the resumed result, sets the top bit of label and calls
 * registrar.setInt again with a null first argument, 0L and itself.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;

import kotlin.coroutines.Continuation;

public final class SetIntContinuation extends ResumableContinuation {
    public final SharedPreferencesApiRegistrar registrar;
    public Object result;
    public int label;

    public SetIntContinuation(SharedPreferencesApiRegistrar sharedPreferencesApiRegistrar, Continuation continuation) {
        super(continuation);
        this.registrar = sharedPreferencesApiRegistrar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE makes label negative and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.registrar.setInt(null, 0L, this);
    }
}
