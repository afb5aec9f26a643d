/*
 * A request that keeps the PlaylistHost it belongs to.
 */
package unnamed;

public final class PlaylistRequest {
    public final PlaylistHost owner;

    public PlaylistRequest(PlaylistHost owner) {
        this.owner = owner;
    }
}
