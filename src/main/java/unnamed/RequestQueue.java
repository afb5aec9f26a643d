/*
 * Runs each submitted request on the executor and decrements pendingCount under lock once the
 * request finishes.
 */
package unnamed;

import java.util.concurrent.Executor;

// Runs requests on its executor; pendingCount is how many were handed in and have not yet run
// (TaggedDispatcher.onRequest counts them in).
public final class RequestQueue {
    public final Object lock = new Object();
    public int pendingCount;
    public final Executor executor;

    public RequestQueue(Executor executor) {
        this.executor = executor;
    }

    public void submit(RequestData request) {
        // submit never increments the count, so the caller must count the request in first, under
        // lock, or the count drops below its true value.
        executor.execute(() -> {
            try {
                request.run();
            } finally {
                synchronized (lock) {
                    pendingCount--;
                }
            }
        });
    }
}
