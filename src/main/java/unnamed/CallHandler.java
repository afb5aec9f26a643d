/*
 * Both methods default to a channel's answer for an unhandled call, so an implementation overrides
 * only the one for its kind of channel.
 */
package unnamed;

// The handler of a method channel (handleMethodCall) or of a message channel (handleCall). A call
// a handler does not take is answered as a channel answers a missing handler.
public interface CallHandler {
    default void handleMethodCall(MethodInvocation call, MethodResult result) {
        result.notImplemented();
    }

    default void handleCall(Object message, ReplyCallback reply) {
        reply.send(null);
    }
}
