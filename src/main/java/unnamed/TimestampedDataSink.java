/*
 * Receives buffered data tagged with its time in microseconds.
 */
package unnamed;

public interface TimestampedDataSink {
    void handleTimestamp(long timeUs, ParsableBuffer buffer);
}
