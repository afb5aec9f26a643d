/*
 * Carries a format's values into TrackFormat's constructor and back out of buildUpon.
 */
package unnamed;

/** Mutable fields of a TrackFormat; -1 for width or height means unknown. */
public final class TrackFormatBuilder {
    public String sampleMimeType;
    public String codecs;
    /**
     * The strings start null and the other numbers start at zero.
     */
    public int width = -1;
    public int height = -1;
    public int cryptoType;
    public int cueReplacementBehavior;
    public long subsampleOffsetUs;
}
