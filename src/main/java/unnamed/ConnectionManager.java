/*
 * Tracks the connection attempt in progress and the state number set when the last attempt
 * finished.
 */
package unnamed;

// Keeps the connection in progress (pending) and the state the last finished one left; errors go
// to callback.
public final class ConnectionManager {
    public final TaskCallback callback;
    public PendingConnection pending;
    public int state;

    public ConnectionManager(TaskCallback callback) {
        this.callback = callback;
    }

    // Completes the connection (with error when it did not connect), moves the manager to state,
    // then runs afterwards.
    public static void finish(ConnectionManager manager, PendingConnection connection, boolean connected, Throwable error, Runnable afterwards, int state) {
        if (connected) {
            // A successful connection completes its future with null, which carries no value.
            connection.completer.set(null);
        } else {
            connection.completer.setException(error);
        }
        manager.state = state;
        // afterwards runs last, once the future and the state are both set.
        afterwards.run();
    }
}
