package unnamed;

/**
 * Callback that takes an int index together with its value.
 */
public interface IndexedConsumer {
    void accept(int index, Object value);
}
