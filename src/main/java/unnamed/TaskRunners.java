/*
 * Supplies one shared cached thread pool whose threads are named TaskRunner.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the network tasks of the app's clients on daemon threads.
 */
public final class TaskRunners {
    public static final TaskRunners INSTANCE = new TaskRunners();

    /**
     * A cached pool creates threads on demand and reuses idle ones. Because the threads are
     * daemons, they do not keep the JVM alive at exit.
     */
    final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "TaskRunner");
        thread.setDaemon(true);
        return thread;
    });
}
