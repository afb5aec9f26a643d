/*
 * Runs one of four deferred actions on the objects given at construction: ending a scan throttle,
 * reporting a connection error, finishing a camera release, or completing a shutdown. The fields
 * are read only when run is called, so the thread that runs the task sees the objects as they are
 * at that moment.
 */
package unnamed;

// A task whose behaviour the tag selects; first and second are cast to match it.
public final class TaggedTask implements Runnable {
    public final int tag;
    public final Object first;
    public final Object second;

    public TaggedTask(int tag, Object first, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // Any tag other than 1, 7 or 14 takes the default branch, which casts second rather than
        // first.
        switch (this.tag) {
            case 1:
                // The throttle delay is over: the analyzer scans the next frame again.
                ((BarcodeAnalyzer) this.first).throttled = false;
                return;
            case 7:
                // A connection failed: its manager's callback is told the error.
                ((ConnectionManager) this.first).callback.onError((Throwable) this.second);
                return;
            case 14: {
                // A camera is released. The last one to finish ends the registry's deinit.
                CameraRegistry registry = (CameraRegistry) this.first;
                // The removal, the emptiness check and the clearing all happen under the
                // registry's lock, so when several releases run at once, the last one to remove
                // its camera is the one that sees the set empty.
                synchronized (registry.lock) {
                    registry.releasing.remove(this.second);
                    if (registry.releasing.isEmpty()) {
                        // The completer is completed before its field is set to null, because
                        // clearing the field first would leave nothing to complete.
                        registry.deinitCompleter.set(null);
                        registry.deinitCompleter = null;
                        registry.deinitFuture = null;
                    }
                }
                return;
            }
            default:
                // Tag 16: the cameras are shut down, and the shutdown's completer completes.
                ((ResultCompleter) this.second).set(null);
        }
    }
}
