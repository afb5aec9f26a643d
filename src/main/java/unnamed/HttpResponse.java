/*
 * Wraps an okhttp Response, copying its status code and wrapping its body; closing the wrapper
 * closes the response.
 */
package unnamed;

import java.io.Closeable;

import okhttp3.Response;

public final class HttpResponse implements Closeable {
    public final int code;
    public final HttpResponseBody body;
    private final Response response;

    HttpResponse(Response response) {
        this.response = response;
        this.code = response.code();
        this.body = new HttpResponseBody(response.body());
    }

    /**
     * Close it, or read the body fully with string, to release the connection.
     */
    @Override
    public void close() {
        response.close();
    }
}
