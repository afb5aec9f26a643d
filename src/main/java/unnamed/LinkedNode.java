package unnamed;

/**
 * Node of a doubly linked list; a node made with a previous one is linked after it.
 */
public abstract class LinkedNode {
    private volatile LinkedNode prev;
    private volatile LinkedNode next;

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
        LinkedNode n = next;
        if (n == null) {
            return;
        }
        LinkedNode p = prev;
        while (p != null && p.isRemoved()) {
            p = p.prev;
        }
        while (n.isRemoved() && n.next != null) {
            n = n.next;
        }
        n.prev = p;
        if (p != null) {
            p.next = n;
        }
    }
}
