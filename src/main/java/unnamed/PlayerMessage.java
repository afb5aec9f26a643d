/*
 * Immutable; playerId is a boxed Long, so a null id throws when it is unboxed for a lookup.
 */
package unnamed;

// A bridge message about a player: create reads the video's uri, prepare the player's id.
public final class PlayerMessage {
    public final Long playerId;
    public final String uri;

    public PlayerMessage(Long playerId, String uri) {
        this.playerId = playerId;
        this.uri = uri;
    }
}
