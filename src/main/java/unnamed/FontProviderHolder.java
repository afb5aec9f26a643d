/*
 * Holds the FontLoader that FontProviders builds for an existing font file.
 */
package unnamed;

public final class FontProviderHolder {
    public final FontLoader loader;

    public FontProviderHolder(FontLoader loader) {
        this.loader = loader;
    }
}
