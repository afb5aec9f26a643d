/*
 * Holds the caption sinks by reference; the array passed in is kept, not copied.
 */
package unnamed;

// Stand-in for a stream extractor: only the caption outputs that its SEI reader writes to.
public final class StreamExtractor {
    public final TimestampedDataSink[] captionOutputs;

    public StreamExtractor(TimestampedDataSink[] captionOutputs) {
        this.captionOutputs = captionOutputs;
    }
}
