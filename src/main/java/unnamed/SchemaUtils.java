/*
 * Keeps one process-wide table of message fields. For each message class it holds a TreeMap from
 * field number to config, which registerSubSchema fills and which iterates in ascending number
 * order.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** The registry of message fields: per message type, its fields by number, each registered once. */
public final class SchemaUtils {
    public static final Map<Class, TreeMap<Integer, NestedFieldConfig>> FIELDS = new HashMap<>();

    /** The field config of a message type, to be registered. */
    public static Map.Entry<Class, NestedFieldConfig> insideGroup(Class type, NestedFieldConfig config) {
        return new AbstractMap.SimpleImmutableEntry<>(type, config);
    }

    /** Keeps the first registration of a field number. */
    public static synchronized void registerSubSchema(Map.Entry<Class, NestedFieldConfig> field) {
        TreeMap<Integer, NestedFieldConfig> fields = FIELDS.get(field.getKey());
        if (fields == null) {
            fields = new TreeMap<>();
            FIELDS.put(field.getKey(), fields);
        }
        NestedFieldConfig config = field.getValue();
        // A duplicate number is ignored without notice, so the first config registered for it
        // wins, whatever its mode.
        if (!fields.containsKey(config.number)) {
            fields.put(config.number, config);
        }
    }
}
