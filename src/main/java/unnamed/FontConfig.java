/*
 * Immutable holder of one File, read by callers through request.
 */
package unnamed;

import java.io.File;

// What TaskRunnable 9 loads the emoji font for: the font file its provider makes available.
public final class FontConfig {
    public final File request;

    public FontConfig(File request) {
        this.request = request;
    }
}
