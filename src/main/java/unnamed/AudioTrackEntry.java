/*
 * Bundles one candidate audio track with its renderer index, group, selection parameters and
 * support level.
 */
package unnamed;

/** One audio track of a group, as offered to track selection. */
public final class AudioTrackEntry {
    public final int rendererIndex;
    public final MediaTrackGroup group;
    public final int trackIndex;
    public final TrackFormat format;
    public final SelectorParameters parameters;
    public final int formatSupport;

    public AudioTrackEntry(int rendererIndex, MediaTrackGroup group, int trackIndex, SelectorParameters parameters, int formatSupport) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        // Looked up once here, so trackIndex must be a valid index into group.formats or the
        // constructor throws.
        this.format = group.formats[trackIndex];
        this.parameters = parameters;
        this.formatSupport = formatSupport;
    }
}
