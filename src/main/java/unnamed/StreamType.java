/*
 * Four stream type constants, with UNKNOWN declared first, and no other members.
 */
package unnamed;

public enum StreamType {
    UNKNOWN,
    SMOOTH,
    DYNAMIC_ADAPTIVE,
    HTTP_LIVE
}
