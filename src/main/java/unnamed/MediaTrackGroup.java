/*
 * Groups an id with its track formats; length always equals formats.length, and a null array
 * throws at construction.
 */
package unnamed;

public final class MediaTrackGroup {
    public final String id;
    public final TrackFormat[] formats;
    public final int length;

    public MediaTrackGroup(String id, TrackFormat[] formats) {
        this.id = id;
        this.formats = formats;
        this.length = formats.length;
    }
}
