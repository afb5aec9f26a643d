/*
 * Holds the reporter for task errors and offers a guard that hands a task's gathered results to
 * its callback at most once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

// Runs tasks that finish once; errors' texts go to errorReporter.
public final class TaskCoordinator {
    public final ErrorReporter errorReporter;

    public TaskCoordinator(ErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    // Only the first call for a task hands the results gathered in state to the callback.
    public static void finish(AtomicBoolean finished, TaskState state, TaskCallback callback) {
        // The atomic swap picks a single winner even across threads. Once the flag is true, every
        // later call returns without touching the callback.
        if (finished.compareAndSet(false, true)) {
            callback.onResult(state.results);
        }
    }
}
