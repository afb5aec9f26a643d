/*
 * Copies the name from the source's info field once, when constructed.
 */
package unnamed;

public final class NameHolder {
    public final String name;

    public NameHolder(NamedSource source) {
        this.name = source.info.name;
    }
}
