/*
 * Holds what a read is set up with: a source, its options, an int tag and a started flag, all
 * fixed at construction.
 */
package unnamed;

/** Reads a stream source with the given options. */
public final class SourceReader {
    public final StreamSource source;
    public final StreamOptions options;
    public final int tag;
    public final boolean started;

    public SourceReader(StreamSource source, StreamOptions options, int tag, boolean started) {
        this.source = source;
        this.options = options;
        this.tag = tag;
        this.started = started;
    }
}
