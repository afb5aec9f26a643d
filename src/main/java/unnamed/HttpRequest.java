/*
 * Wraps an okhttp Request; newBuilder derives a changed copy and leaves this request as it is.
 */
package unnamed;

import okhttp3.Request;

public final class HttpRequest {
    public final Headers headers;
    final Request request;

    HttpRequest(Request request) {
        this.request = request;
        this.headers = new Headers(request.headers());
    }

    public HttpRequestBuilder newBuilder() {
        return new HttpRequestBuilder(request.newBuilder());
    }
}
