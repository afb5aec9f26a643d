/*
 * Immutable pairing of an int index with an IndexedProvider, both fixed at construction.
 */
package unnamed;

// A binding numbered index, whose values come from provider.
public final class IndexedBinding {
    public final int index;
    public final IndexedProvider provider;

    public IndexedBinding(int index, IndexedProvider provider) {
        this.index = index;
        this.provider = provider;
    }
}
