/*
 * Validates a seconds setting, naming it in the error, and returns milliseconds.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Duration settings of a client: checks a value given in seconds and gives it in milliseconds.
 */
public final class EnvConfig {
    public static long getLong(String name, long seconds) {
        if (seconds < 0) {
            throw new IllegalArgumentException(name + " < 0");
        }
        // 5 gives 5000; a huge value saturates at Long.MAX_VALUE.
        return TimeUnit.SECONDS.toMillis(seconds);
    }
}
