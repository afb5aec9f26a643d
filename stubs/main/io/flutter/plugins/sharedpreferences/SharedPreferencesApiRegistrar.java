// Stands in for the Flutter shared_preferences plugin's API: its suspending setInt, storing into SharedPreferences.
package io.flutter.plugins.sharedpreferences;

import android.content.SharedPreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import unnamed.SetIntContinuation;

public final class SharedPreferencesApiRegistrar {
    public final SharedPreferences preferences;

    public SharedPreferencesApiRegistrar(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    // Suspends while the value is written on another thread, then finishes with Unit.
    public Object setInt(String key, long value, Continuation continuation) {
        SetIntContinuation cont;
        if (continuation instanceof SetIntContinuation && (((SetIntContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (SetIntContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new SetIntContinuation(this, continuation);
        }
        if (cont.label == 0) {
            cont.label = 1;
            new Thread(() -> {
                preferences.edit().putLong(key, value).commit();
                cont.resumeWith(Unit.INSTANCE);
            }).start();
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        ResultKt.throwOnFailure(cont.result);
        return cont.result;
    }
}
