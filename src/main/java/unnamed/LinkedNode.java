/*
 * Doubly linked node whose remove skips over neighbours that report isRemoved, joining the closest
 * live predecessor to the closest live successor.
 */
package unnamed;

/**
 * Node of a doubly linked list; a node made with a previous one is linked after it.
 */
public abstract class LinkedNode {
    private volatile LinkedNode prev;
    private volatile LinkedNode next;

    /**
     * Appends after prev by setting prev.next, which drops any node that prev.next pointed to from
     * the forward chain.
     */
    public LinkedNode(LinkedNode prev) {
        this.prev = prev;
        if (prev != null) {
            prev.next = this;
        }
    }

    public abstract boolean isRemoved();

    public final LinkedNode nextNode() {
        return next;
    }

    /**
     * Links the nearest live neighbours to each other. The tail always stays.
     */
    public final void remove() {
        LinkedNode liveNext = next;
        // A node with no next is the tail, and it returns without unlinking.
        if (liveNext == null) {
            return;
        }
        LinkedNode livePrev = prev;
        while (livePrev != null && livePrev.isRemoved()) {
            livePrev = livePrev.prev;
        }
        // Stops at the tail even when the tail reports removed.
        while (liveNext.isRemoved() && liveNext.next != null) {
            liveNext = liveNext.next;
        }
        // The removed node keeps its own prev and next, so a traversal standing on it can still
        // move on.
        liveNext.prev = livePrev;
        if (livePrev != null) {
            livePrev.next = liveNext;
        }
    }
}
