/*
 * Converts between strings and UTF-8 byte buffers.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class Utf8StringCodec {
    public static ByteBuffer encodeString(String text) {
        // wrap shares the encoded array, with position at zero and limit at its length.
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Reads the buffer's remaining bytes. */
    public static String decodeString(ByteBuffer bytes) {
        // Decoding advances the buffer's position to its limit, so decoding the same buffer a
        // second time gives an empty string.
        return StandardCharsets.UTF_8.decode(bytes).toString();
    }
}
