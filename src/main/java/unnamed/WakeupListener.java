/*
 * Declares a callback for a wakeup signal.
 */
package unnamed;

public interface WakeupListener {
    void onWakeup();
}
