/*
 * Posts each task to the main looper, so it runs later on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

// Runs tasks on the main thread.
public final class MainThreadExecutor implements Executor {
    public static final MainThreadExecutor MAIN = new MainThreadExecutor();

    @Override
    public void execute(Runnable command) {
        // A new Handler is made on every call, and execute returns at once; the task never runs
        // inline, even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(command);
    }
}
