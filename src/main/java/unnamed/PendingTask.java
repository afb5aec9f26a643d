/*
 * A Runnable whose run only calls the service's connect.
 */
package unnamed;

import pro.obleno.omessage.MessagingService;

/**
 * Runs connect on the service's handler: kind 0 is the reconnect after a backoff, kind 1 the app
 * moving to or from the foreground. connect closes the socket in the foreground and opens it in
 * the background, so both kinds do the same.
 */
public final class PendingTask implements Runnable {
    public final MessagingService service;

    public PendingTask(MessagingService service, int kind) {
        this.service = service;
    }

    @Override
    public void run() {
        // connect runs on whichever thread runs this task, so posting the task to the service's
        // handler keeps connects on that handler's thread.
        service.connect();
    }
}
