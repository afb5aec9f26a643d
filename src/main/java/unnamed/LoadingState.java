/*
 * Carries the playback position, in microseconds, into one continueLoading request.
 */
package unnamed;

public final class LoadingState {
    public final long playbackPositionUs;

    public LoadingState(long playbackPositionUs) {
        this.playbackPositionUs = playbackPositionUs;
    }
}
