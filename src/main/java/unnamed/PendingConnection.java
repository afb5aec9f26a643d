/*
 * Pairs a network call with the completer of its result; both are fixed at construction.
 */
package unnamed;

// A connection waiting on its call; completer completes when the connection is finished.
public final class PendingConnection {
    public final NetworkCall call;
    public final ResultCompleter completer;

    public PendingConnection(NetworkCall call, ResultCompleter completer) {
        this.call = call;
        this.completer = completer;
    }
}
