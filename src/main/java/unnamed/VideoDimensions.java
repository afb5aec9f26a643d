package unnamed;

/** A new video size; the sink listener does not read it. */
public final class VideoDimensions {
}
