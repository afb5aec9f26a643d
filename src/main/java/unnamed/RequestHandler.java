/*
 * Receives each request to handle, one call per request.
 */
package unnamed;

public interface RequestHandler {
    void onRequest(RequestData request);
}
