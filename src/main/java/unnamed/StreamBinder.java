/*
 * Ties a source and a sink to a StreamSession it creates. The session gets a BoundCallback that
 * points back to this binder and a SourceReader over the source.
 */
package unnamed;

public final class StreamBinder {
    public final StreamSource source;
    public final StreamSink sink;
    public final StreamSession session;
    public String tag;

    public StreamBinder(StreamSource source, StreamSink sink, int id, StreamOptions options, SessionListener listener) {
        this.source = source;
        this.sink = sink;
        this.session = new StreamSession(id, sink, new BoundCallback(4, this), new SourceReader(source, options, 4, false), listener);
    }
}
