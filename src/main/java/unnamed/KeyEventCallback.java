/*
 * Callers get the Dart side's boolean answer through onHandled.
 */
package unnamed;

/** Told whether the Dart side handled a key event. */
public interface KeyEventCallback {
    void onHandled(boolean handled);
}
