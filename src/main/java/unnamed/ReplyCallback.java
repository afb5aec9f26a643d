/*
 * send delivers the reply back to the sender of the message.
 */
package unnamed;

// The answer to one message channel message.
public interface ReplyCallback {
    void send(Object reply);
}
