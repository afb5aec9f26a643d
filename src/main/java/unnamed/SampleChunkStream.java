/*
 * Tracks a stream's playback position, its discard point and its loading state; the constructor
 * keeps only the track type, the chunk source and the start position. continueLoading starts a
 * load only when the stream is neither released nor already loading. seekTo ends the current load,
 * and release stops loading for good. A released stream reports Long.MIN_VALUE, the end of the
 * source, for both of its positions.
 */
package unnamed;

// Stand-in for the chunk sample stream: loading and reading samples need a data source and an extractor,
// so it keeps only the positions and the loading state its period drives.
public final class SampleChunkStream implements SampleStreamHandle, LoadableSource {
    public final int primaryTrackType;
    public final StreamChunkSource chunkSource;
    public long positionUs;
    public long discardedToUs;
    public boolean loading;
    public boolean released;

    public SampleChunkStream(int primaryTrackType, int[] embeddedTrackTypes, TrackFormat[] embeddedTrackFormats, StreamChunkSource chunkSource, LoadingCallback callback, BufferAllocator allocator, long positionUs, DrmManager drmManager, EventDispatcher drmEvents, ComponentFactory errorPolicy, EventDispatcher loadEvents, boolean canReportInitialDiscontinuity, Object downloadExecutor) {
        this.primaryTrackType = primaryTrackType;
        this.chunkSource = chunkSource;
        this.positionUs = positionUs;
    }

    /** Stops loading for good, then runs onReleased when given. */
    public void release(Runnable onReleased) {
        // released is never cleared, so after release continueLoading always returns false.
        released = true;
        loading = false;
        if (onReleased != null) {
            onReleased.run();
        }
    }

    /** A seek drops the current load; loading starts again from the new position. */
    public void seekTo(long positionUs) {
        this.positionUs = positionUs;
        loading = false;
    }

    public void discardBuffer(long positionUs, boolean toKeyframe) {
        // Only records the point; toKeyframe has no effect.
        discardedToUs = positionUs;
    }

    @Override
    public long getBufferedPosition() {
        // Both the buffered and the next-load position equal the current position, so both are
        // 5000000 after seekTo(5000000).
        return released ? Long.MIN_VALUE : positionUs;
    }

    @Override
    public long getNextLoadPosition() {
        return released ? Long.MIN_VALUE : positionUs;
    }

    @Override
    public boolean continueLoading(LoadingState loadingState) {
        // A request made while a load is running returns false, so only the call that starts a
        // load sees true.
        if (released || loading) {
            return false;
        }
        loading = true;
        return true;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        // Nothing is buffered ahead here, so nothing can be dropped.
    }
}
