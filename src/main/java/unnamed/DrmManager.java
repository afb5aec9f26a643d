/*
 * Implementations answer with an int crypto type code for each TrackFormat.
 */
package unnamed;

public interface DrmManager {
    /** The crypto type that playing the format needs. */
    int getCryptoType(TrackFormat format);
}
