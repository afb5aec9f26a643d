// Stands in for the messaging server, which cannot be had here: its websocket and sync API on
// 127.0.0.1, served by mockwebserver3 with a dispatcher of its own.
package stubs.server;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import mockwebserver3.Dispatcher;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer implements Closeable {
    /** Updates per /api/v1/sync page ("more" while more remain). */
    public int pageSize = 100;
    /** Texts that clients sent over their sockets (acks). */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    /** "<path with query> <Authorization or ->" for every request, also the refused ones. */
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    private final String token;
    private final MockWebServer server = new MockWebServer();
    /** The update with pts N is at index N - 1; the current pts is the size. */
    private final List<JSONObject> updates = new ArrayList<>();
    private final Set<WebSocket> sockets = ConcurrentHashMap.newKeySet();

    private final WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (StubServer.this) {
                sockets.add(socket);
                socket.send("{\"t\":\"hello\",\"pts\":" + updates.size() + "}");
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            received.add(text);
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            sockets.remove(socket);
            socket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            sockets.remove(socket);
        }
    };

    public StubServer(String token) throws IOException {
        this.token = token;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** Stores the update under the next pts, sends it to the open sockets and returns that pts. */
    public synchronized int push(JSONObject update) {
        updates.add(update);
        int pts = updates.size();
        String text = "{\"t\":\"u\",\"pts\":" + pts + ",\"u\":" + update + "}";
        for (WebSocket socket : sockets) {
            socket.send(text);
        }
        return pts;
    }

    public synchronized void logout() {
        for (WebSocket socket : sockets) {
            socket.send("{\"t\":\"logout\"}");
        }
    }

    /** Closes every open socket with 1011 (server error) instead of a normal close. */
    public void dropSockets() {
        for (WebSocket socket : sockets) {
            sockets.remove(socket);
            socket.close(1011, "dropped");
        }
    }

    public int openSockets() {
        return sockets.size();
    }

    @Override
    public void close() {
        dropSockets();
        server.close();
    }

    private MockResponse answer(RecordedRequest request) {
        String authorization = request.getHeaders().get("Authorization");
        requests.add(request.getTarget() + " " + (authorization != null ? authorization : "-"));
        if (!("Bearer " + token).equals(authorization)) {
            return new MockResponse.Builder().code(401).build();
        }
        String path = request.getUrl().encodedPath();
        if (path.equals("/api/v1/ws")) {
            return new MockResponse.Builder().webSocketUpgrade(socketListener).build();
        }
        if (path.equals("/api/v1/sync") && request.getMethod().equals("GET")) {
            String pts = request.getUrl().queryParameter("pts");
            return new MockResponse.Builder().body(sync(pts != null ? Long.parseLong(pts) : 0)).build();
        }
        return new MockResponse.Builder().code(404).build();
    }

    /** One page of the updates after pts, at most pageSize; "pts" is that of the page's last one. */
    private synchronized String sync(long after) {
        int from = (int) Math.max(0, Math.min(after, updates.size()));
        int to = Math.min(from + pageSize, updates.size());
        var page = new JSONArray(updates.subList(from, to));
        return "{\"pts\":" + to + ",\"updates\":" + page + ",\"more\":" + (to < updates.size()) + "}";
    }
}
