/*
 * Immutable manifest: an array of stream elements, each with a type, its track formats and its
 * chunk start times in microseconds.
 */
package unnamed;

/** A manifest of stream elements, one per track type the media offers. */
public final class StreamManifest {
    public final StreamElement[] streamElements;

    public StreamManifest(StreamElement[] streamElements) {
        this.streamElements = streamElements;
    }

    public static final class StreamElement {
        public final int type;
        public final TrackFormat[] formats;
        /**
         * Must be in ascending order, because StreamChunkSource binary-searches it.
         */
        public final long[] chunkStartTimesUs;

        public StreamElement(int type, TrackFormat[] formats, long[] chunkStartTimesUs) {
            this.type = type;
            this.formats = formats;
            this.chunkStartTimesUs = chunkStartTimesUs;
        }
    }
}
