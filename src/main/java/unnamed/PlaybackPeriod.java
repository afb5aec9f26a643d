/*
 * Positions are in microseconds, and since a period is a LoadableSource, its load positions can be
 * Long.MIN_VALUE at the end of the source.
 */
package unnamed;

/** One period of a media source: its track groups, the streams of the selected tracks, seeking and loading. */
public interface PlaybackPeriod extends LoadableSource {
    /**
     * Takes the callback that receives onPrepared and continue-loading requests, along with the
     * start position.
     */
    void prepare(PeriodCallback callback, long positionUs);

    void maybeThrowPrepareError();

    TrackGroupList getTrackGroups();

    long selectTracks(TrackSelectionInfo[] selections, boolean[] mayRetainStreamFlags, SampleStreamHandle[] streams, boolean[] streamResetFlags, long positionUs);

    void discardBuffer(long positionUs, boolean toKeyframe);

    long seekTo(long positionUs);

    long getAdjustedSeekPosition(long positionUs, SeekParams seekParams);

    long readDiscontinuity();
}
