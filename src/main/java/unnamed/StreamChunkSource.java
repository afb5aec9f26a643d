/*
 * Snaps seek positions to chunk starts of one manifest element, letting SeekParams choose between
 * two neighbouring starts.
 */
package unnamed;

import java.util.Arrays;

/**
 * The chunks of one manifest stream element, for the tracks of the current selection. Fetching
 * chunks needs a data source and an extractor, so only seek adjustment is done here.
 */
public final class StreamChunkSource {
    public final StreamManifest manifest;
    public final int elementIndex;
    public TrackSelectionInfo trackSelection;

    public StreamChunkSource(ErrorThrower errorThrower, StreamManifest manifest, int elementIndex, TrackSelectionInfo trackSelection, DataSourceHandle dataSource, IdleTimeout subtitleParserFactory, boolean parseSubtitlesDuringExtraction) {
        this.manifest = manifest;
        this.elementIndex = elementIndex;
        this.trackSelection = trackSelection;
    }

    /** Every chunk starts at a sync point: the seek lands on a chunk start that the tolerances allow. */
    public long getAdjustedSeekPosition(long positionUs, SeekParams seekParams) {
        long[] starts = manifest.streamElements[elementIndex].chunkStartTimesUs;
        if (starts.length == 0) {
            return positionUs;
        }
        // A miss returns -(insertion point) - 1, so -chunk - 2 is the last start below the
        // position, or 0 if there is none.
        int chunk = Arrays.binarySearch(starts, positionUs);
        if (chunk < 0) {
            chunk = Math.max(0, -chunk - 2);
        }
        long first = starts[chunk];
        // For example, with starts 0, 2000, 4000 and position 3000, the search gives -3, so chunk
        // is 1 and the candidates are 2000 and 4000. In the last chunk both candidates are equal.
        long second = chunk + 1 < starts.length ? starts[chunk + 1] : first;
        return seekParams.resolve(positionUs, first, second);
    }
}
