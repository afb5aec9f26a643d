/*
 * A concurrent map, so binds from several threads need no outside lock; a second bind for the same
 * class replaces the first, and null keys or values throw.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bindings registered so far, by class.
 */
public final class RegistryState {
    public final Map<Class<?>, IndexedBinding> map = new ConcurrentHashMap<>();

    public void bind(Class<?> type, IndexedBinding binding) {
        map.put(type, binding);
    }
}
