package unnamed;

/** Where a stream session's data goes. */
public interface StreamSink {
}
