/*
 * Holds mutable frame counts, a pending error and its data type, with no locking.
 */
package unnamed;

/** Playback metrics gathered from player events. */
public final class MetricsState {
    public PlaybackError pendingError;
    public int droppedFrames;
    public int renderedFrames;
    public int errorDataType;
}
