/*
 * Process-wide state for releasing audio tracks off the playback thread: a lock object, a pending
 * count and an executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

/** State shared by the audio track releases that run off the playback thread (TaskRunnable kind 1). */
public final class AudioTrackReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
