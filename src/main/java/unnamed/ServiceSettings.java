/*
 * Immutable snapshot of the background service's connection and notification settings;
 * isConfigured decides whether the service should run at all.
 */
package unnamed;

/** The background service's settings as configureService stores them. */
public final class ServiceSettings {
    public final String server;
    public final String token;
    public final long userId;
    public final boolean enabled;
    public final boolean showPreviews;
    public final boolean playSound;

    public ServiceSettings(String server, String token, long userId, boolean enabled, boolean showPreviews, boolean playSound) {
        this.server = server;
        this.token = token;
        this.userId = userId;
        this.enabled = enabled;
        this.showPreviews = showPreviews;
        this.playSound = playSound;
    }

    /** The service runs only when enabled, with a server and a token to connect with. */
    public boolean isConfigured() {
        // enabled is tested first, so disabled settings skip the string checks. server and token
        // must not be null, or isEmpty throws.
        return enabled && !server.isEmpty() && !token.isEmpty();
    }
}
