// Stands for the Flutter engine's messenger: it hands the Dart side's calls, messages and listens to the handlers registered by channel name.
package io.flutter.embedding.engine.dart;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CallHandler;
import unnamed.MessageListener;
import unnamed.MethodInvocation;
import unnamed.MethodResult;
import unnamed.ReplyCallback;

public final class DartMessenger {
    private static final Map<String, Object> handlers = new ConcurrentHashMap<>();

    public interface StreamHandler {
        void onListen(Object arguments, MessageListener events);
    }

    public static final class Reply {
        public volatile boolean answered, notImplemented;
        public volatile Object result;
    }

    public static void setMethodCallHandler(String channel, CallHandler handler) {
        handlers.put(channel, handler);
    }

    public static void setMessageHandler(String channel, CallHandler handler) {
        handlers.put(channel, handler);
    }

    public static void setStreamHandler(String channel, StreamHandler handler) {
        handlers.put(channel, handler);
    }

    // With no handler on the channel the call is not implemented.
    public static Reply invokeMethod(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodResult result = new MethodResult() {
            @Override
            public void success(Object value) {
                reply.result = value;
                reply.answered = true;
            }

            @Override
            public void notImplemented() {
                reply.notImplemented = true;
                reply.answered = true;
            }
        };
        // Handlers run on the caller's thread and get the objects as given, unencoded. Flutter's
        // messenger carries encoded bytes and delivers calls on the platform thread.
        if (handlers.get(channel) instanceof CallHandler handler) {
            handler.handleMethodCall(new MethodInvocation(method, arguments), result);
        } else {
            result.notImplemented();
        }
        return reply;
    }

    // With no handler on the channel the reply is null.
    public static Reply send(String channel, Object message) {
        Reply reply = new Reply();
        ReplyCallback callback = value -> {
            reply.result = value;
            reply.answered = true;
        };
        if (handlers.get(channel) instanceof CallHandler handler) {
            handler.handleCall(message, callback);
        } else {
            callback.send(null);
        }
        return reply;
    }

    // The events the handler sends land in the returned list.
    public static List<Object> listen(String channel, Object arguments) {
        List<Object> events = new CopyOnWriteArrayList<>();
        if (handlers.get(channel) instanceof StreamHandler handler) {
            handler.onListen(arguments, events::add);
        }
        return events;
    }
}
