/*
 * Adapts okhttp3 socket callbacks to the RealWebSocket wrapper and its listener, turning a server
 * close into a failure.
 */
package unnamed;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Hands the events of the okhttp3 socket on to the app's socket and its listener.
 */
public final class SocketCallbackAdapter extends WebSocketListener {
    public final RealWebSocket socket;
    public final HttpRequest request;

    public SocketCallbackAdapter(int kind, RealWebSocket socket, HttpRequest request) {
        this.socket = socket;
        this.request = request;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket.listener.onOpen(socket);
    }

    /**
     * Only text frames are forwarded; binary frames fall to WebSocketListener's default, which
     * ignores them.
     */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        socket.listener.onMessage(socket, text);
    }

    /**
     * The server closes: the close is answered, and the socket is lost like on a failure.
     */
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // 1000 is the normal-closure code. Replying lets okhttp3 complete the close handshake, and
        // the server's code is then passed on as a failure.
        webSocket.close(1000, null);
        socket.listener.onFailure(socket, code);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        socket.failWebSocket(t, response);
    }
}
