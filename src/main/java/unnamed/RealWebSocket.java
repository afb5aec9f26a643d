/*
 * Tracks one okhttp WebSocket under this object's lock. open installs the socket, send and close
 * forward to it, and failWebSocket cancels it and reports the status to the listener. A close that
 * comes before open leaves a closed flag, and open honours it by cancelling the socket at once.
 * key is a random Base64 nonce made at construction.
 */
package unnamed;

import java.util.Base64;
import java.util.List;
import java.util.Random;

import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * The app's websocket. The wire work (framing, pings, compression with the client's settings) is
 * done by the okhttp3 socket that AsyncCallTask opens for it.
 */
public final class RealWebSocket {
    /**
     * Only HTTP/1.1 is listed, the protocol websocket upgrades run over.
     */
    public static final List<Protocol> PROTOCOLS = List.of(Protocol.HTTP_1_1);

    public final SocketListener listener;
    public final String key;
    public RealCall call;
    private WebSocket webSocket;
    private boolean closed;

    public RealWebSocket(TaskRunners taskRunner, HttpRequest request, SocketListener listener, Random random, long pingIntervalMillis, long minimumDeflateSize) {
        // The request, pings and compression are the okhttp client's, built from the same settings.
        this.listener = listener;
        // Sixteen random bytes give a 24-character Base64 key.
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        this.key = Base64.getEncoder().encodeToString(nonce);
    }

    synchronized void open(WebSocket webSocket) {
        this.webSocket = webSocket;
        // Closed before the call started: nothing may stay open.
        if (closed) {
            webSocket.cancel();
        }
    }

    /**
     * Queues a text message; false when the socket is not open or is closing.
     */
    public synchronized boolean send(String text) {
        // Before open runs, webSocket is null, so a send fails instead of being queued.
        return webSocket != null && webSocket.send(text);
    }

    public synchronized boolean close(int code, String reason) {
        // The flag is set first, so an open that arrives later cancels its socket.
        closed = true;
        return webSocket != null && webSocket.close(code, reason);
    }

    /**
     * Drops the connection and tells the listener, with the HTTP status of the upgrade answer when
     * there is one (401 for a refused token), else 0.
     */
    public void failWebSocket(Throwable e, Response response) {
        // The socket is read under the lock but cancelled and reported outside it, so the listener
        // runs without holding this object's lock.
        WebSocket socket;
        synchronized (this) {
            socket = webSocket;
        }
        if (socket != null) {
            socket.cancel();
        }
        listener.onFailure(this, response != null ? response.code() : 0);
    }
}
