/*
 * Wraps an okhttp ResponseBody; string can be read only once, because the body is closed after it.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class HttpResponseBody {
    private final ResponseBody body;

    HttpResponseBody(ResponseBody body) {
        this.body = body;
    }

    /**
     * Reads the whole body as text (in the charset the response names, else UTF-8) and closes it.
     */
    public String string() throws IOException {
        return body.string();
    }
}
