package unnamed;

/** Where a stream session's data comes from. */
public interface StreamSource {
}
