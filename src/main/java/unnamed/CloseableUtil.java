/*
 * Helpers for closing resources on an exception path.
 */
package unnamed;

import java.io.Closeable;

public final class CloseableUtil {
    private CloseableUtil() {
    }

    /** Closes after cause was thrown; a failure to close is added to cause as suppressed. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        // Every Throwable is caught, errors too, so the original cause is still the exception that
        // the caller rethrows.
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
