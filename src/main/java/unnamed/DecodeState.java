/*
 * Mutable state for one decode; headerCallback stays null when no size is wanted.
 */
package unnamed;

// The state of one image decode: the engine's header callback, if it wants the size.
public final class DecodeState {
    public HeaderCallback headerCallback;
}
