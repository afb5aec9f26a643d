/*
 * Groups the shared pieces of a camera session: a cancellation signal for pending work, a rotation
 * tracker built on first use, the registry of cameras in use, and the executor that work runs on.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;

// Owns the cameras and the work around them; TaggedDispatcher.dispose shuts it down.
public final class CameraCoordinator {
    public final CancellationSignal pendingWork = new CancellationSignal();
    // Built only when first asked for.
    public final Lazy<RotationTracker> rotationTracker;
    public final CameraRegistry registry = new CameraRegistry();
    public final Executor executor;

    public CameraCoordinator(Context context, Executor executor) {
        this.executor = executor;
        // The lambda captures the context and keeps it until the tracker is first built.
        this.rotationTracker = LazyKt.lazy(() -> new RotationTracker(context));
    }
}
