package unnamed;

/** Owner of ValueSlots; nothing calls into it. */
public final class SlotQueue {
}
