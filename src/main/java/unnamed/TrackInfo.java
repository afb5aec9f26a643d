package unnamed;

/** The player's current tracks, handed to player listeners. */
public final class TrackInfo {
}
