/*
 * Receives either the list of results a task produced or the error that stopped it.
 */
package unnamed;

import java.util.List;

// Told a task's results, or its error.
public interface TaskCallback {
    void onResult(List<?> results);

    void onError(Throwable error);
}
