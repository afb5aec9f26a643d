/*
 * Holds a track's format as immutable values copied from a TrackFormatBuilder. buildUpon turns a
 * format back into a builder, so a variant can be made by changing some fields and building again.
 * The constructor and buildUpon copy the same seven fields; a field added to one must be added to
 * the other, or it is lost on the round trip.
 */
package unnamed;

public final class TrackFormat {
    public final String sampleMimeType;
    public final String codecs;
    public final int width;
    public final int height;
    public final int cryptoType;
    public final int cueReplacementBehavior;
    public final long subsampleOffsetUs;

    /**
     * The builder's values are copied here, so later changes to the builder do not reach this
     * format.
     */
    public TrackFormat(TrackFormatBuilder builder) {
        this.sampleMimeType = builder.sampleMimeType;
        this.codecs = builder.codecs;
        this.width = builder.width;
        this.height = builder.height;
        this.cryptoType = builder.cryptoType;
        this.cueReplacementBehavior = builder.cueReplacementBehavior;
        this.subsampleOffsetUs = builder.subsampleOffsetUs;
    }

    /** A builder holding this format's values. */
    public TrackFormatBuilder buildUpon() {
        // A fresh builder is made on each call, so editing it leaves this format and any other
        // builder untouched.
        TrackFormatBuilder builder = new TrackFormatBuilder();
        builder.sampleMimeType = sampleMimeType;
        builder.codecs = codecs;
        builder.width = width;
        builder.height = height;
        builder.cryptoType = cryptoType;
        builder.cueReplacementBehavior = cueReplacementBehavior;
        builder.subsampleOffsetUs = subsampleOffsetUs;
        return builder;
    }
}
