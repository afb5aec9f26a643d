/*
 * Pairs the encoding and the decoding of channel messages over a ByteBuffer.
 */
package unnamed;

import java.nio.ByteBuffer;

/** Turns channel messages into bytes and back. */
public interface ByteMessageCodec {
    ByteBuffer encode(Object message);

    Object decode(ByteBuffer bytes);
}
