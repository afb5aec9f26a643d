/*
 * Wraps okhttp Headers; get returns the last value for the name, or null.
 */
package unnamed;

public final class Headers {
    private final okhttp3.Headers headers;

    Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public String get(String name) {
        return headers.get(name);
    }
}
