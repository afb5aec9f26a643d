/*
 * Exposes okhttp's platform through one shared instance.
 */
package unnamed;

public final class Platform {
    public static final Platform current = new Platform();

    /**
     * Where a call was started, for okhttp's leak reports; null unless okhttp's platform logs them.
     */
    public Object stackTraceForCloseable() {
        // The string names the close call that okhttp's leak report tells the user to make.
        return okhttp3.internal.platform.Platform.get().getStackTraceForCloseable("response.body().close()");
    }
}
