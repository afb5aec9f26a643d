/*
 * Starts an orientation listener as soon as it is constructed and, under lock, tells every
 * observer whenever the rounded rotation changes. Observers must be added while holding lock,
 * because the callback walks the list under that lock.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;

// Follows the device's orientation and tells observers each new rotation (0, 90, 180 or 270).
public final class RotationTracker {
    public final Object lock = new Object();
    public final List<ValueReceiver> observers = new ArrayList<>();
    public final OrientationEventListener listener;
    // -1 until the first orientation is known.
    public int lastRotation = -1;

    public RotationTracker(Context context) {
        this.listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // An unknown orientation, as when the device lies flat, leaves the last rotation
                // in place.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Rounds to the nearest quarter turn: 44 gives 0, 46 gives 90, and 350 gives 395 /
                // 90 = 4, which % 4 makes 0.
                int rotation = (orientation + 45) / 90 % 4 * 90;
                synchronized (lock) {
                    // Only changes are reported, and lastRotation starts at -1, so the first known
                    // rotation is always reported.
                    if (rotation != lastRotation) {
                        lastRotation = rotation;
                        for (ValueReceiver observer : observers) {
                            observer.receive(rotation);
                        }
                    }
                }
            }
        };
        // The listener is enabled at once, so callbacks can arrive before any observer is added.
        this.listener.enable();
    }
}
