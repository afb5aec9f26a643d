/*
 * Gives an executor that runs each task synchronously inside execute.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutors {
    // Runs each task at once on the calling thread.
    public static Executor direct() {
        return Runnable::run;
    }
}
