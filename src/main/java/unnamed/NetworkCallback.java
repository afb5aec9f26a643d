/*
 * A connectivity callback that posts the service's reconnectRunnable to the service's handler each
 * time a network becomes available.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import pro.obleno.omessage.MessagingService;

/** Reconnects on the service's handler when a network becomes available. */
public final class NetworkCallback extends ConnectivityManager.NetworkCallback {
    public final MessagingService service;

    public NetworkCallback(MessagingService service) {
        this.service = service;
    }

    @Override
    public void onAvailable(Network network) {
        // Posting moves the reconnect onto the handler's thread; each available network posts
        // again, so several reconnects can be queued.
        service.handler.post(service.reconnectRunnable);
    }
}
