/*
 * Reads a whole file into a string, and writes a string to a stream as bytes in a chosen charset.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;

public final class TextFiles {
    private TextFiles() {
    }

    public static String readText(File file) {
        // Decodes with CharsetConstants.DEFAULT_CHARSET instead of taking a charset argument as
        // writeText does.
        return FilesKt.readText(file, CharsetConstants.DEFAULT_CHARSET);
    }

    public static void writeText(OutputStream out, String text, Charset charset) throws IOException {
        // The whole string is encoded at once and written in one call. The stream is neither
        // flushed nor closed here.
        out.write(text.getBytes(charset));
    }
}
