/*
 * Decorates a LoadCallback so the executor that ran the load is shut down once either outcome has
 * been delivered.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;

/**
 * Hands the load's outcome on, then shuts the loading executor down.
 */
public final class FontLoadCallback implements LoadCallback {
    public final LoadCallback callback;
    public final ExecutorService executor;

    public FontLoadCallback(LoadCallback callback, ExecutorService executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(ByteBuffer font) {
        // The finally shuts the executor down even when the wrapped callback throws; shutdown lets
        // queued tasks finish but refuses new ones.
        try {
            callback.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
