/*
 * Wraps a client and a request; execute runs the request synchronously through the client's okhttp
 * instance and wraps the response.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A call of a request on a client. A websocket call is started by AsyncCallTask, a plain one by
 * execute.
 */
public final class RealCall {
    public final WebSocketClient client;
    public final HttpRequest request;
    public final AtomicBoolean executed = new AtomicBoolean();
    public Object callStackTrace;

    public RealCall(WebSocketClient client, HttpRequest request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
    }

    public HttpResponse execute() throws IOException {
        // Blocks the calling thread until okhttp returns the response, and network failures
        // surface as IOException.
        return new HttpResponse(client.okHttp.newCall(request.request).execute());
    }
}
