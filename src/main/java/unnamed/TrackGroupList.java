/*
 * Wraps an array of track groups and finds a group's position by identity.
 */
package unnamed;

public final class TrackGroupList {
    public final MediaTrackGroup[] groups;

    public TrackGroupList(MediaTrackGroup[] groups) {
        this.groups = groups;
    }

    /** The index of that very group, or -1. */
    public int indexOf(MediaTrackGroup group) {
        for (int i = 0; i < groups.length; i++) {
            // This compares references, not equals, so an equal but distinct group gives -1. If a
            // group appears more than once, the first index wins.
            if (groups[i] == group) {
                return i;
            }
        }
        return -1;
    }
}
