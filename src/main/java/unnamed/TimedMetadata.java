package unnamed;

/** Metadata found in the stream at a time, handed to player listeners. */
public final class TimedMetadata {
}
