/*
 * Gives access to a single ConnectionManager.
 */
package unnamed;

public final class ConnectionOwner {
    public final ConnectionManager manager;

    public ConnectionOwner(ConnectionManager manager) {
        this.manager = manager;
    }
}
