/*
 * Pairs a stream spec map with a maximum supported frame rate and compares them by value; the
 * constructor rejects a null map through getClass.
 */
package unnamed;

import java.util.Map;

public final class StreamSpecQueryResult {
    public final Map streamSpecs;
    public final int maxSupportedFrameRate;

    public StreamSpecQueryResult(Map streamSpecs, int maxSupportedFrameRate) {
        streamSpecs.getClass();
        this.streamSpecs = streamSpecs;
        this.maxSupportedFrameRate = maxSupportedFrameRate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StreamSpecQueryResult)) return false;
        StreamSpecQueryResult streamSpecQueryResult = (StreamSpecQueryResult) obj;
        if (!ObjectUtils.areEqual(this.streamSpecs, streamSpecQueryResult.streamSpecs)) return false;
        if (this.maxSupportedFrameRate != streamSpecQueryResult.maxSupportedFrameRate) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.streamSpecs.hashCode();
        // Combines both fields as 31 times the map hash plus the rate, so results that are equal
        // under equals share a hash. For a map hash of 2 and a rate of 30 it gives 92.
        return ((result * 31) + Integer.hashCode(this.maxSupportedFrameRate));
    }

    @Override
    public final String toString() {
        return "StreamSpecQueryResult(streamSpecs=" + this.streamSpecs + ", maxSupportedFrameRate=" + this.maxSupportedFrameRate + ")";
    }
}
