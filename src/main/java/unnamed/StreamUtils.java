/*
 * Exposes Kotlin's stream copy to Java; the copy leaves both streams open for the caller to close.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

public final class StreamUtils {
    // Copies the rest of input to output; answers the number of bytes copied.
    public static long copyTo(InputStream input, OutputStream output, int bufferSize) throws IOException {
        return ByteStreamsKt.copyTo(input, output, bufferSize);
    }
}
