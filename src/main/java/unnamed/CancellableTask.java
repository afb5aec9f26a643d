/*
 * A task that adds itself to its parent's collection of children when it is built.
 */
package unnamed;

import java.util.Collection;

/**
 * A task listed among its parent's children; detach takes it off that list, so the parent's
 * cancellation no longer reaches it.
 */
public final class CancellableTask {
    public final Collection<CancellableTask> parent;

    public CancellableTask(Collection<CancellableTask> parent) {
        this.parent = parent;
        parent.add(this);
    }

    public void detach() {
        // Removal uses equals, which this class does not override, so only this exact instance is
        // removed.
        parent.remove(this);
    }
}
