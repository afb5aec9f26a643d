/*
 * Keeps a snapshot list of the host's cached periods, rebuilt by refresh only after dirty has been
 * set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistSource {
    public final PlaylistHost host;
    public boolean dirty;
    /** The cached periods in index order, as of the last refresh. */
    public List<ItemData> periods = new ArrayList<>();

    public PlaylistSource(PlaylistHost host) {
        this.host = host;
    }

    /** Rebuilds the period list from the host's cache when it is dirty. */
    public void refresh() {
        if (dirty) {
            // Makes a new copy in ascending index order; later cache changes stay unseen until
            // dirty is set and refresh runs again.
            periods = new ArrayList<>(host.cache.items.values());
            dirty = false;
        }
    }
}
