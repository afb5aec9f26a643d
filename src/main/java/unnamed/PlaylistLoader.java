/*
 * Ties a loader to its source; playlistToken is mutable and starts as null.
 */
package unnamed;

public final class PlaylistLoader {
    public final PlaylistSource source;
    public String playlistToken;

    public PlaylistLoader(PlaylistSource source) {
        this.source = source;
    }
}
