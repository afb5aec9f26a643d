package unnamed;

/** A listener that kinds 2 and 3 of TaskRunnable wrap before handing events to an adapter. */
public interface ListenerSource {
}
