/*
 * Adds nothing to RequestProcessor but its own type; it shares the target and the started flag.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

// The dispatcher counterpart of RequestProcessor (TaskRunnable kinds 7 and 8).
public final class RequestDispatcher extends RequestProcessor {
    public RequestDispatcher(ExecutorService target) {
        super(target);
    }
}
