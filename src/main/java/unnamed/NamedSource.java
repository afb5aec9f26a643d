/*
 * Holds a MediaInfo reference that can be replaced after construction.
 */
package unnamed;

public final class NamedSource {
    public MediaInfo info;

    public NamedSource(MediaInfo info) {
        this.info = info;
    }
}
