/*
 * Runs on the dispatcher to turn a queued call into an okhttp websocket. It copies the callback's
 * request without the handshake headers and opens the socket on the call's okhttp client. The new
 * socket goes to callback.socket.open, and the callback itself is the listener that gets the
 * socket's events.
 */
package unnamed;

/**
 * A websocket call queued on the dispatcher: opens the callback's request as an okhttp3 websocket
 * on the call's client; the callback gets its events.
 */
public final class AsyncCallTask implements Runnable {
    public final RealCall call;
    public final SocketCallbackAdapter callback;

    public AsyncCallTask(RealCall call, SocketCallbackAdapter callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    public void run() {
        // okhttp adds the upgrade headers itself, with its own key, and checks the server's answer.
        var request = callback.request.request.newBuilder()
                .removeHeader("Upgrade")
                .removeHeader("Connection")
                .removeHeader("Sec-WebSocket-Key")
                .removeHeader("Sec-WebSocket-Version")
                .removeHeader("Sec-WebSocket-Extensions")
                .build();
        // The callback is passed both as the okhttp listener and as the holder of the returned
        // socket.
        callback.socket.open(call.client.okHttp.newWebSocket(request, callback));
    }
}
