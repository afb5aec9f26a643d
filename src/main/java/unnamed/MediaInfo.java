/*
 * Holds a media item's name, fixed at construction.
 */
package unnamed;

/** A media item's descriptive data. */
public final class MediaInfo {
    public final String name;

    public MediaInfo(String name) {
        this.name = name;
    }
}
