/*
 * Bookkeeping for the cameras in use and for shutting them down.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

// The cameras in use, by id. On deinit they move to releasing until each is released; the deinit
// future (with its completer) is shared by every shutdown that comes meanwhile.
public final class CameraRegistry {
    public final Object lock = new Object();
    /**
     * A LinkedHashMap keeps the cameras in the order they were added.
     */
    public final Map<String, CameraHandle> cameras = new LinkedHashMap<>();
    public final Set<CameraHandle> releasing = new HashSet<>();
    public ListenableResult deinitFuture;
    public ResultCompleter deinitCompleter;
}
