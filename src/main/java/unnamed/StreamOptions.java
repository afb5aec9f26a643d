package unnamed;

/** Options a source reader is opened with; none are read yet. */
public final class StreamOptions {
}
