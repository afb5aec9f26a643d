/*
 * Takes the reply object that the Dart side sent back.
 */
package unnamed;

/** Receives the Dart side's reply to a message. */
public interface ReplyHandler {
    void onMessageReply(Object reply);
}
