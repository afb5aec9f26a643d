/*
 * Declares a factory that is called once per track group to build that group's selection entries.
 */
package unnamed;

/** Builds the per-track entries of one track group for a renderer's track selection. */
public interface TrackInfoFactory {
    ArrayFrozenList createTrackSelections(int rendererIndex, MediaTrackGroup group, int[] formatSupports);
}
