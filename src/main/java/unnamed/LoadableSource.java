/*
 * Media that loads ahead of playback: callers read the buffered and next-load positions, ask
 * continueLoading for more, and trim the buffer with reevaluateBuffer.
 */
package unnamed;

/** Something that loads media ahead of playback; Long.MIN_VALUE as a position means the end of the source. */
public interface LoadableSource {
    long getBufferedPosition();

    long getNextLoadPosition();

    boolean continueLoading(LoadingState loadingState);

    boolean isLoading();

    void reevaluateBuffer(long positionUs);
}
