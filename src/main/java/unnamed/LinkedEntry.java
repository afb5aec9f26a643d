/*
 * Immutable map entry holding a key and value plus before and after links to neighbouring entries.
 * Equality and hash follow the Map.Entry rules on key and value only, and the links play no part
 * in them.
 */
package unnamed;

import java.util.Map;

public final class LinkedEntry implements Map.Entry {
    public final Object key;
    public final Object value;
    public LinkedEntry before;
    public LinkedEntry after;

    public LinkedEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object newValue) {
        // Always throws, so a value can never be changed through the entry.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) other;
        // Key and value must not be null, because this method and hashCode call methods on both.
        return this.key.equals(entry.getKey()) && this.value.equals(entry.getValue());
    }

    public final int hashCode() {
        return this.value.hashCode() ^ this.key.hashCode();
    }

    public final String toString() {
        return this.key + "=" + this.value;
    }
}
