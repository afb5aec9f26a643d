package unnamed;

/** Told about a stream session; nothing is asked of it yet. */
public interface SessionListener {
}
