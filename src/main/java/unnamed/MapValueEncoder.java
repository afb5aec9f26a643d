/*
 * Encodes one map value into a StringBuilder; the two shared instances choose JSON quoting for
 * strings or plain appending for booleans.
 */
package unnamed;

import org.json.JSONObject;

/** Writes a String (as a quoted JSON string) or a Boolean into a StringBuilder context. */
public final class MapValueEncoder implements TypeEncoder {
    public static final MapValueEncoder STRING_ENCODER = new MapValueEncoder(true);
    public static final MapValueEncoder BOOLEAN_ENCODER = new MapValueEncoder(false);
    public final boolean quoted;

    public MapValueEncoder(boolean quoted) {
        this.quoted = quoted;
    }

    /**
     * The context is cast to StringBuilder and, when quoted, the value to String, so other types
     * throw ClassCastException; for example, quoted hi appends "hi" with its quotes.
     */
    @Override
    public void encode(Object value, Object context) {
        ((StringBuilder) context).append(quoted ? JSONObject.quote((String) value) : value);
    }
}
