package unnamed;

/** What an EventDispatcher's events come from. */
public interface EventSource {
}
