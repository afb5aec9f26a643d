package unnamed;

/** A value handed to a listener adapter (TaskRunnable kind 2). */
public final class ValuePayload {
}
