/*
 * Converts values to and from UTF-8 JSON bytes, and null passes through as null in both
 * directions.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonMessageCodec implements ByteMessageCodec {
    public static final JsonMessageCodec INSTANCE = new JsonMessageCodec();

    @Override
    public final ByteBuffer encode(Object obj) {
        if (obj == null) {
            return null;
        }
        Object wrapped = JSONObject.wrap(obj);
        // Wrapped strings are quoted first so they go out as JSON string literals: hi becomes "hi"
        // with its quotes.
        return wrapped instanceof String ? Utf8StringCodec.encodeString(JSONObject.quote(wrapped.toString())) : Utf8StringCodec.encodeString(wrapped.toString());
    }

    @Override
    public final Object decode(ByteBuffer byteBuffer) {
        if (byteBuffer == null) {
            return null;
        }
        try {
            JSONTokener tokener = new JSONTokener(Utf8StringCodec.decodeString(byteBuffer));
            Object next = tokener.nextValue();
            // Only one top-level value is allowed; anything after it, such as a second object, is
            // rejected like malformed JSON.
            if (tokener.more()) {
                throw new IllegalArgumentException("Invalid JSON");
            }
            return next;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }
}
