/*
 * Wraps one fixed Player, whose mediaInfo field is mutable and unsynchronized.
 */
package unnamed;

public final class PlayerHolder {
    public final Player player;

    public PlayerHolder(Player player) {
        this.player = player;
    }

    /** The player whose current media data listeners are told about. */
    public static final class Player {
        public MediaInfo mediaInfo;
    }
}
