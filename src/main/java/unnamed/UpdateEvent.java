package unnamed;

/** An update from an event source (UpdateFetchTask kind 0). */
public final class UpdateEvent {
}
