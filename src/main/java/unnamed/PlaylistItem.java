/*
 * An immutable pair of an index and a period; the getters return the values given at construction.
 */
package unnamed;

public final class PlaylistItem {
    private final int index;
    private final ItemData period;

    public PlaylistItem(int index, ItemData period) {
        this.index = index;
        this.period = period;
    }

    public int getIndex() {
        return index;
    }

    /** Null while the item has no period yet. */
    public ItemData getPeriod() {
        return period;
    }
}
