/*
 * Drains the queue of ready async calls and hands each one to the shared task runner's executor.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * The client's call dispatcher: queued async calls are started on the task runner.
 */
public final class Dispatcher {
    /**
     * Guarded by this dispatcher's lock.
     */
    public final ArrayDeque<AsyncCallTask> readyAsyncCalls = new ArrayDeque<>();

    public void promoteAndExecute() {
        AsyncCallTask[] ready;
        // Copy and clear under the lock, then submit outside it, so execute never runs with this
        // lock held; calls queued meanwhile wait for the next pass.
        synchronized (this) {
            ready = readyAsyncCalls.toArray(new AsyncCallTask[0]);
            readyAsyncCalls.clear();
        }
        for (AsyncCallTask task : ready) {
            TaskRunners.INSTANCE.executor.execute(task);
        }
    }
}
