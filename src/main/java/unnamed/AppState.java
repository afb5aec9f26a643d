/*
 * A single process-wide flag, volatile so every thread sees each write.
 */
package unnamed;

/** Whether the app's activity is started; MainActivity writes it, MessagingService reads it. */
public final class AppState {
    public static volatile boolean foreground;

    private AppState() {
    }
}
