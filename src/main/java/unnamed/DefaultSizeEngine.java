package unnamed;

// AutoSizeHelper's text measuring below API 29.
public class DefaultSizeEngine {
}
