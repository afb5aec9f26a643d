/*
 * A linked node that packs a pointer count and a cleaned-slot count into one atomically updated
 * int. It treats itself as removed once that int equals expectedPointers() while a next node
 * exists. Pointers are added with tryAddPointer and dropped with decrementPointers.
 * incrementCleaned counts cleaned slots and unlinks the node when the count hits the limit.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

public abstract class RefCountedNode extends LinkedNode implements NotDoneMarker {
    public static final AtomicIntegerFieldUpdater pointersUpdater = AtomicIntegerFieldUpdater.newUpdater(RefCountedNode.class, "cleanedAndPointers$volatile");
    public final long index;
    // Pointer count lives in the upper 16 bits, cleaned slots in the lower ones.
    private volatile int cleanedAndPointers$volatile;

    /**
     * pointers is the starting pointer count. One pointer is 65536 (1 << 16).
     */
    public RefCountedNode(long index, RefCountedNode refCountedNode, int pointers) {
        super(refCountedNode);
        this.index = index;
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    @Override
    public final boolean isRemoved() {
        // The whole packed value is compared with expectedPointers(), not just one half of it.
        return pointersUpdater.get(this) == expectedPointers() && nextNode() != null;
    }

    public final boolean decrementPointers() {
        // Subtracts one pointer: 2 starting pointers give 131072, and one call leaves 65536.
        return pointersUpdater.addAndGet(this, -65536) == expectedPointers() && nextNode() != null;
    }

    public abstract int expectedPointers();

    public final void incrementCleaned() {
        if (pointersUpdater.incrementAndGet(this) == expectedPointers()) {
            remove();
        }
    }

    public final boolean tryAddPointer() {
        AtomicIntegerFieldUpdater updater;
        int current;
        do {
            updater = pointersUpdater;
            current = updater.get(this);
            // A removed node never gains a pointer; the compare-and-set retries when another
            // thread changed the value between the read and the update.
            if (current == expectedPointers() && nextNode() != null) {
                return false;
            }
        } while (!updater.compareAndSet(this, current, current + 65536));
        return true;
    }

    public abstract void onSlotCancelled(int slot, CoroutineContext context);
}
