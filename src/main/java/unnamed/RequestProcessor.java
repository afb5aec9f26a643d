/*
 * Holds the executor that requests go to; started is volatile, so other threads see its value
 * without locking.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

// Hands requests to its target; started tells whether it has started (TaskRunnable 5 to 8).
public class RequestProcessor {
    public final ExecutorService target;
    public volatile boolean started;

    public RequestProcessor(ExecutorService target) {
        this.target = target;
    }
}
