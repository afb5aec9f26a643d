package unnamed;

import kotlin.ResultKt;

public final class ResultUtils {
    // A coroutine's state is its value, or the exception it failed with.
    public static Object toResult(Object state) {
        return state instanceof Throwable ? ResultKt.createFailure((Throwable) state) : state;
    }
}
