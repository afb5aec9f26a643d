package unnamed;

// AutoSizeHelper's text measuring from API 29 on.
public final class Api29SizeEngine extends DefaultSizeEngine {
}
