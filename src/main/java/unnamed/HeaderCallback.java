/*
 * Immutable wrapper of one long native handle, read through handle.
 */
package unnamed;

// The engine's image generator waiting for a decoded image's size, by its native handle.
public final class HeaderCallback {
    public final long handle;

    public HeaderCallback(long handle) {
        this.handle = handle;
    }
}
