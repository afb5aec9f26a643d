/*
 * Holds the TaskCallback its outcome is handed to; the callback is fixed at construction.
 */
package unnamed;

// A task whose outcome TaskRunnable kind 0 hands to its callback.
public final class ResultTask {
    public final TaskCallback callback;

    public ResultTask(TaskCallback callback) {
        this.callback = callback;
    }
}
