/*
 * Bundles what track selection knows about one video track: its renderer, group and index, its
 * format, the selector parameters, the support values, a tag and whether it fits the viewport.
 * Everything is fixed at construction, and the format is looked up in the group rather than passed
 * in.
 */
package unnamed;

/** One video track of a group, as offered to track selection, with whether it fits the viewport cap. */
public final class VideoTrackInfo {
    public final int rendererIndex;
    public final MediaTrackGroup group;
    public final int trackIndex;
    public final TrackFormat format;
    public final SelectorParameters parameters;
    public final int formatSupport;
    public final String selectionTag;
    public final int rendererSupport;
    public final boolean withinViewport;

    public VideoTrackInfo(int rendererIndex, MediaTrackGroup group, int trackIndex, SelectorParameters parameters, int formatSupport, String selectionTag, int rendererSupport, boolean withinViewport) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        // trackIndex must lie within the group's formats array, or this lookup throws
        // ArrayIndexOutOfBoundsException.
        this.format = group.formats[trackIndex];
        this.parameters = parameters;
        this.formatSupport = formatSupport;
        this.selectionTag = selectionTag;
        this.rendererSupport = rendererSupport;
        this.withinViewport = withinViewport;
    }
}
