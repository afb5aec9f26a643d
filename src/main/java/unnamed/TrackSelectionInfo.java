/*
 * Lets a track selection report the track group it draws from.
 */
package unnamed;

/** A selection of tracks within one track group. */
public interface TrackSelectionInfo {
    MediaTrackGroup getTrackGroup();
}
