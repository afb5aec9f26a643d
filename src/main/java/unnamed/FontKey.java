package unnamed;

// Identifies a font in CachedFont.CACHE.
public final class FontKey {
}
