package unnamed;

/** An event handed to a listener adapter (TaskRunnable kind 3). */
public final class EventPayload {
}
