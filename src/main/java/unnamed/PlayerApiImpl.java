/*
 * Keeps players in a map under ids from a counter, routes create, prepare and dispose calls to
 * them, and builds Flutter asset keys.
 */
package unnamed;

import android.util.LongSparseArray;

public final class PlayerApiImpl implements PlayerApi {
    public final LongSparseArray<PlayerInstance> players = new LongSparseArray<>();
    public final Options options = new Options();
    private long lastId;

    public static final class Options {
        public boolean mixWithOthers;
    }

    // Each player gets a new id, which the caller uses for the calls that follow.
    public Long create(PlayerMessage message) {
        // Ids start at 1 and only grow, so a disposed player's id is never handed out again.
        long id = ++lastId;
        players.put(id, new PlayerInstance(id, message.uri));
        return id;
    }

    public String prepare(PlayerMessage message) {
        // An unknown or removed id finds no player and throws NullPointerException, as does a null
        // playerId when it is unboxed.
        return players.get(message.playerId).prepare();
    }

    public void disposePlayer(long id) {
        // Disposing an unknown id likewise throws before remove is reached.
        players.get(id).dispose();
        players.remove(id);
    }

    // The key of a Flutter asset; an asset of a package lives under packages/<package>/.
    public String lookupKey(String asset, String packageName) {
        // For example, asset a.png in package foo gives flutter_assets/packages/foo/a.png, and
        // with no package it gives flutter_assets/a.png.
        return "flutter_assets/" + (packageName == null ? asset : "packages/" + packageName + "/" + asset);
    }
}
