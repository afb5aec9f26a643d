/*
 * Immutable event that carries a playing flag and compares by value.
 */
package unnamed;

public final class PlayingStateEvent extends Event {
    public final boolean isPlaying;

    public PlayingStateEvent(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    @Override
    public final boolean equals(Object obj) {
        // Requires the exact class, so an instance of any other class, including a subclass, is
        // never equal.
        if (obj != null && obj.getClass().equals(PlayingStateEvent.class)) {
            if (this == obj) {
                return true;
            }
            PlayingStateEvent data = (PlayingStateEvent) obj;
            return DeepEquals.deepEquals(this.isPlaying, data.isPlaying);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds the flag's hash to 31 times the class hash, so equal events always hash alike.
        return DeepEquals.deepHashCode(this.isPlaying) + (PlayingStateEvent.class.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Prints, for example, IsPlayingStateEvent(isPlaying=true).
        return "IsPlayingStateEvent(isPlaying=" + this.isPlaying + ')';
    }
}
