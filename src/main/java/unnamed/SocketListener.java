/*
 * Takes web socket events and posts each onto the service's handler, so the service handles them
 * in order on that handler's thread.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import pro.obleno.omessage.MessagingService;

/**
 * The service's socket listener: hands socket events to the service on its handler.
 */
public final class SocketListener {
    public final MessagingService service;

    public SocketListener(int kind, MessagingService service) {
        this.service = service;
    }

    void onOpen(RealWebSocket socket) {
        // A connection that opened ends the backoff.
        service.handler.post(() -> service.reconnectAttempts = 0);
    }

    void onMessage(RealWebSocket socket, String text) {
        // Parsing runs on the calling thread before anything is posted, so bad text never reaches
        // the handler.
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            // Only JSON objects are messages of the server.
            return;
        }
        service.handler.post(new TaskRunnable(socket, service, json, 12));
    }

    void onFailure(RealWebSocket socket, int code) {
        service.handler.post(() -> MessagingService.onSocketFailure(service, socket, code));
    }
}
