/*
 * Holds a player's id and source uri. prepare returns the uri as given, and dispose sets disposed,
 * which then stays true.
 */
package unnamed;

// A player as the bridge holds it. Decoding and rendering are the device's; this stand-in keeps
// the player's source and state.
public final class PlayerInstance {
    public final long id;
    public final String uri;
    public boolean disposed;

    public PlayerInstance(long id, String uri) {
        this.id = id;
        this.uri = uri;
    }

    // Opens the source; answers the uri it opened.
    public String prepare() {
        return uri;
    }

    public void dispose() {
        disposed = true;
    }
}
