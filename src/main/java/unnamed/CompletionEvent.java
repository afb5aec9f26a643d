package unnamed;

/** A completion from an event source (UpdateFetchTask kind 1). */
public final class CompletionEvent {
}
