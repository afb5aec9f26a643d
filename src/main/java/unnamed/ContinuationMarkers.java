/*
 * Marker objects for continuation state, compared by identity.
 */
package unnamed;

public final class ContinuationMarkers {
    // The state of an InterceptedContinuation while its task is being claimed.
    public static final Object BUSY = new Object();
}
