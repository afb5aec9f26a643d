/*
 * Builds a provider only for an existing regular file; directories and missing paths give null.
 */
package unnamed;

import java.io.File;

public final class FontProviders {
    // The provider for the requested font, or null when the device has no such font.
    public static FontProviderHolder load(File request) {
        return request.isFile() ? new FontProviderHolder(new FontLoader(request)) : null;
    }
}
