/*
 * Wraps okhttp's Request.Builder: set the url and headers, then build wraps the resulting Request
 * in an HttpRequest.
 */
package unnamed;

import okhttp3.Request;

/**
 * Builds a request; a ws: or wss: url is kept as http: or https: until the upgrade.
 */
public final class HttpRequestBuilder {
    private final Request.Builder builder;

    /**
     * flags is ignored; this starts an empty builder.
     */
    public HttpRequestBuilder(int flags) {
        this(new Request.Builder());
    }

    HttpRequestBuilder(Request.Builder builder) {
        this.builder = builder;
    }

    /**
     * okhttp throws IllegalArgumentException for a url it cannot parse.
     */
    public void url(String url) {
        builder.url(url);
    }

    /**
     * Replaces any value of the header.
     */
    public void header(String name, String value) {
        builder.header(name, value);
    }

    /**
     * okhttp's build throws IllegalStateException when no url was set.
     */
    public HttpRequest build() {
        return new HttpRequest(builder.build());
    }
}
