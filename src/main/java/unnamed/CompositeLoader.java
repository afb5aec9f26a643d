/*
 * Combines several media loaders into one. The buffered and next-load positions are minimums over
 * the loaders, and a loader that reports Long.MIN_VALUE is left out. continueLoading drives the
 * loaders that lag behind until none of them advances. The loaders and trackTypes lists run in
 * parallel, index for index.
 */
package unnamed;

import java.util.List;

/** Loads through several loaders as one; trackTypes holds each loader's track types (1 audio, 2 video). */
public final class CompositeLoader implements LoadableSource {
    public final List<LoadableSource> loaders;
    public final List<List<Integer>> trackTypes;

    public CompositeLoader(List loaders, List trackTypes) {
        this.loaders = loaders;
        this.trackTypes = trackTypes;
    }

    /** The least buffered position, of the audio and video loaders when there are any. */
    @Override
    public long getBufferedPosition() {
        // Audio and video loaders decide the result whenever any of them reports a position, and
        // other loaders count only when none does, e.g. audio at 5 s and text at 2 s give 5 s.
        long audioVideo = Long.MAX_VALUE;
        long other = Long.MAX_VALUE;
        for (int i = 0; i < loaders.size(); i++) {
            long position = loaders.get(i).getBufferedPosition();
            if (position != Long.MIN_VALUE) {
                List<Integer> types = trackTypes.get(i);
                if (types.contains(1) || types.contains(2)) {
                    audioVideo = Math.min(audioVideo, position);
                } else {
                    other = Math.min(other, position);
                }
            }
        }
        long position = audioVideo != Long.MAX_VALUE ? audioVideo : other;
        // If every loader reported Long.MIN_VALUE, so does the composite.
        return position == Long.MAX_VALUE ? Long.MIN_VALUE : position;
    }

    @Override
    public long getNextLoadPosition() {
        long next = Long.MAX_VALUE;
        for (LoadableSource loader : loaders) {
            long position = loader.getNextLoadPosition();
            if (position != Long.MIN_VALUE) {
                next = Math.min(next, position);
            }
        }
        // As with the buffered position, Long.MIN_VALUE means no loader has a next position.
        return next == Long.MAX_VALUE ? Long.MIN_VALUE : next;
    }

    /**
     * Lets the loaders furthest behind, and any behind the playback position, continue, as long as
     * one of them makes progress.
     */
    @Override
    public boolean continueLoading(LoadingState loadingState) {
        boolean madeProgress = false;
        boolean progressed;
        do {
            progressed = false;
            // Taken again on each pass, because loading moves the loaders' positions.
            long next = getNextLoadPosition();
            if (next == Long.MIN_VALUE) {
                break;
            }
            for (LoadableSource loader : loaders) {
                long position = loader.getNextLoadPosition();
                // Loaders at the least next position, and any already behind playback, are
                // continued; e.g. positions 4 s and 9 s with playback at 10 s continue both.
                if (position == next || (position != Long.MIN_VALUE && position <= loadingState.playbackPositionUs)) {
                    progressed |= loader.continueLoading(loadingState);
                }
            }
            madeProgress |= progressed;
        } while (progressed);
        return madeProgress;
    }

    @Override
    public boolean isLoading() {
        for (LoadableSource loader : loaders) {
            if (loader.isLoading()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        // Every loader gets the position, whatever its track types.
        for (LoadableSource loader : loaders) {
            loader.reevaluateBuffer(positionUs);
        }
    }
}
