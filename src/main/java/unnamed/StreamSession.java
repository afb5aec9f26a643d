/*
 * Bundles a session id with its sink, callback, reader and listener; everything is fixed at
 * construction, and nothing is acted on here.
 */
package unnamed;

/** One session moving a reader's data to a sink, reporting through its callback and listener. */
public final class StreamSession {
    public final int id;
    public final StreamSink sink;
    public final BoundCallback callback;
    public final SourceReader reader;
    public final SessionListener listener;

    public StreamSession(int id, StreamSink sink, BoundCallback callback, SourceReader reader, SessionListener listener) {
        this.id = id;
        this.sink = sink;
        this.callback = callback;
        this.reader = reader;
        this.listener = listener;
    }
}
