/*
 * A checked exception for playback failures that carries only a message.
 */
package unnamed;

public final class PlaybackError extends Exception {
    public PlaybackError(String message) {
        super(message);
    }
}
