package unnamed;

/** Describes one load; the analytics constructor of TaggedDispatcher takes it without reading it. */
public final class LoadInfo {
}
