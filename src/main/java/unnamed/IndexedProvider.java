/*
 * Immutable holder of one int index, fixed at construction.
 */
package unnamed;

// A provider picked by its number.
public final class IndexedProvider {
    public final int index;

    public IndexedProvider(int index) {
        this.index = index;
    }
}
