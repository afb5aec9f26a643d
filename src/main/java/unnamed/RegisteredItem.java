/*
 * An immutable name paired with a listener and read back through getters; equality is by identity,
 * since equals is not overridden.
 */
package unnamed;

// An item registered under a name, with its listener (none is null).
public final class RegisteredItem {
    private final String name;
    private final ItemListener listener;

    public RegisteredItem(String name, ItemListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public ItemListener getListener() {
        return listener;
    }
}
