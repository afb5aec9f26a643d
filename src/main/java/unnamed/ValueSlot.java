/*
 * A mutable record of flags, timestamp, payload and state, tied to the SlotQueue that owns it.
 */
package unnamed;

public final class ValueSlot {
    public int flags;
    public long timestamp;
    public Object payload;
    public int state;
    public final SlotQueue owner;

    public ValueSlot(SlotQueue owner) {
        this.owner = owner;
    }
}
