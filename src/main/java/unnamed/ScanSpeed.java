/*
 * Choice of how often camera frames are scanned for barcodes.
 */
package unnamed;

public enum ScanSpeed {
    // One frame is scanned per throttle window; frames in between are dropped.
    NORMAL,
    // Every frame is scanned.
    UNRESTRICTED
}
