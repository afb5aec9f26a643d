/*
 * Keeps a background websocket open to the configured server while the app is not in the
 * foreground, and builds per-chat Android notifications from message JSON. The service runs in the
 * foreground with an ongoing low-priority notification. onStartCommand loads settings, posts that
 * notification and calls connect. connect rewrites the server URL to a ws or wss URL, adds the
 * bearer token and queues the upgrade call on a copy of the shared client. onSocketFailure drops
 * the failed socket and schedules reconnectRunnable with a growing delay unless the server
 * answered 401 or the app is in front; processChatUpdate and showNotification share the settings,
 * webSocket and seenMessageIds fields with it.
 */
package pro.obleno.omessage;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.AsyncCallTask;
import unnamed.Checks;
import unnamed.ClientBuilder;
import unnamed.EnvConfig;
import unnamed.EventListeners;
import unnamed.HttpRequestBuilder;
import unnamed.InboxStyle;
import unnamed.ListUtils;
import unnamed.NetworkCallback;
import unnamed.NotificationBuilder;
import unnamed.NotificationChannels;
import unnamed.NotificationSender;
import unnamed.NotificationStore;
import unnamed.PendingTask;
import unnamed.Platform;
import unnamed.Protocol;
import unnamed.RealCall;
import unnamed.RealWebSocket;
import unnamed.ServiceHelper;
import unnamed.ServiceSettings;
import unnamed.SocketCallbackAdapter;
import unnamed.SocketListener;
import unnamed.TaskRunners;
import unnamed.TextFiles;
import unnamed.WebSocketClient;

public final class MessagingService extends Service {

    /**
     * Set in onCreate and cleared first thing in onDestroy; volatile so readers on other threads
     * see the current service or null.
     */
    public static volatile MessagingService instance;

    /**
     * Main-thread handler; reconnect attempts are posted here, and onDestroy removes everything
     * still pending on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WebSocketClient client;
    /**
     * Placeholder settings with empty token and server until onStartCommand loads the stored ones,
     * so token and server comparisons there never hit null.
     */
    public ServiceSettings settings = new ServiceSettings("", "", 0L, false, true, true);
    public RealWebSocket webSocket;
    public NetworkCallback networkCallback;
    /**
     * Index into RECONNECT_DELAYS; it grows by one on each scheduled reconnect.
     */
    public int reconnectAttempts;
    /**
     * Set when the server answers 401; connect refuses to open a socket until onStartCommand sees
     * a different token or server.
     */
    public boolean unauthorized;
    public boolean stopped;
    /**
     * Message ids already handled by showNotification, so a message delivered twice produces only
     * one notification.
     */
    public final HashSet<Long> seenMessageIds = new HashSet<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the shared client from EnvConfig values, defaulting to a 25 s ping interval and a 15
     * s connect timeout, and registers for default-network changes.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        var clientBuilder = new ClientBuilder();
        clientBuilder.pingInterval = EnvConfig.getLong("interval", 25L);
        clientBuilder.connectTimeout = EnvConfig.getLong("timeout", 15L);
        clientBuilder.readTimeout = EnvConfig.getLong("timeout", 0L);
        client = new WebSocketClient(clientBuilder);
        var manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        var callback = new NetworkCallback(this);
        try {
            // If registration throws, networkCallback stays null and onDestroy skips
            // unregistering.
            manager.registerDefaultNetworkCallback(callback);
            networkCallback = callback;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        instance = null;
        // Drops any queued reconnect so it cannot run after the service is gone.
        handler.removeCallbacksAndMessages(null);
        closeSocket();
        var callback = networkCallback;
        if (callback != null) {
            try {
                var manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                manager.unregisterNetworkCallback(callback);
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationChannels.createChannels(this);
        var openApp = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        var builder = new NotificationBuilder(this, "service");
        builder.notification.icon = R.drawable.ic_notification;
        builder.contentTitle = NotificationBuilder.textOf("O. Message на связи");
        builder.contentText = NotificationBuilder.textOf("Сообщения приходят и при закрытом приложении");
        builder.addFlag(Notification.FLAG_ONGOING_EVENT);
        builder.showWhen = false;
        builder.priority = Notification.PRIORITY_MIN;
        builder.contentIntent = openApp;
        var notification = builder.build();
        try {
            // Android 14 and later start the foreground service through ServiceHelper; older
            // versions use notification id 1, an id no chat notification uses.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ServiceHelper.showForeground(this, notification);
            } else {
                startForeground(1, notification);
            }
        } catch (Exception ignored) {
            // Without foreground status the service stops and asks not to be restarted.
            stopSelf();
            return START_NOT_STICKY;
        }
        var loaded = NotificationStore.loadSettings(this);
        // A new token or server invalidates the old session: the 401 block is lifted and the open
        // socket is closed, so connect below opens a fresh one with the new credentials.
        if (!loaded.token.equals(settings.token) || !loaded.server.equals(settings.server)) {
            unauthorized = false;
            closeSocket();
        }
        settings = loaded;
        if (!settings.isConfigured()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        connect();
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    /**
     * Opens the background socket only when the app is not in front, no socket is open or opening,
     * the last answer was not 401, and settings are complete.
     */
    public void connect() {
        handler.removeCallbacks(reconnectRunnable);
        // While the app is in the foreground the service closes its socket.
        if (AppState.foreground) {
            stopped = true;
            closeSocket();
            return;
        }
        if (webSocket != null || unauthorized || !settings.isConfigured()) {
            return;
        }
        var base = settings.server;
        var index = base.indexOf("http");
        var wsBase = index >= 0 ? base.substring(0, index) + "ws" + base.substring(index + 4) : base;
        var requestBuilder = new HttpRequestBuilder(21);
        // The bg=1 query marks this connection as the background one.
        requestBuilder.url(wsBase + "/api/v1/ws?bg=1");
        requestBuilder.header("Authorization", "Bearer " + settings.token);
        var request = requestBuilder.build();
        var httpClient = client;
        RealWebSocket socket = null;
        if (httpClient != null) {
            socket = new RealWebSocket(TaskRunners.INSTANCE, request, new SocketListener(11, this), new Random(), httpClient.pingInterval, httpClient.minWebSocketMessageToCompress);
            // The extensions header is set by this code further down, so a request that already
            // carries it is failed with a protocol error instead of being sent.
            if (request.headers.get("Sec-WebSocket-Extensions") != null) {
                socket.failWebSocket(new ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), null);
            } else {
                // Copy of the client settings, restricted to the websocket protocols
                var clientBuilder = new ClientBuilder();
                // The copy shares the dispatcher and connection pool, so the upgrade call runs on
                // the same threads and can reuse pooled connections.
                clientBuilder.dispatcher = httpClient.dispatcher;
                clientBuilder.connectionPool = httpClient.connectionPool;
                ListUtils.addAll(httpClient.interceptors, clientBuilder.interceptors);
                ListUtils.addAll(httpClient.networkInterceptors, clientBuilder.networkInterceptors);
                clientBuilder.eventListenerFactory = httpClient.eventListenerFactory;
                clientBuilder.retryOnConnectionFailure = httpClient.retryOnConnectionFailure;
                clientBuilder.authenticator = httpClient.authenticator;
                clientBuilder.followRedirects = httpClient.followRedirects;
                clientBuilder.followSslRedirects = httpClient.followSslRedirects;
                clientBuilder.cookieJar = httpClient.cookieJar;
                clientBuilder.dns = httpClient.dns;
                clientBuilder.proxySelector = httpClient.proxySelector;
                clientBuilder.proxyAuthenticator = httpClient.proxyAuthenticator;
                clientBuilder.socketFactory = httpClient.socketFactory;
                clientBuilder.sslSocketFactory = httpClient.sslSocketFactory;
                clientBuilder.trustManager = httpClient.trustManager;
                clientBuilder.connectionSpecs = httpClient.connectionSpecs;
                clientBuilder.protocols = httpClient.protocols;
                clientBuilder.hostnameVerifier = httpClient.hostnameVerifier;
                clientBuilder.certificatePinner = httpClient.certificatePinner;
                clientBuilder.callTimeout = httpClient.callTimeout;
                clientBuilder.connectTimeout = httpClient.connectTimeout;
                clientBuilder.readTimeout = httpClient.readTimeout;
                clientBuilder.writeTimeout = httpClient.writeTimeout;
                clientBuilder.pingInterval = httpClient.pingInterval;
                clientBuilder.minWebSocketMessageToCompress = httpClient.minWebSocketMessageToCompress;
                clientBuilder.routeDatabase = httpClient.routeDatabase;
                clientBuilder.eventListenerFactory = new EventListeners(21);
                // Each check below reports an argument error and returns before webSocket is
                // assigned.
                var protocols = new ArrayList<>(RealWebSocket.PROTOCOLS);
                if (!protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && !protocols.contains(Protocol.HTTP_1_1)) {
                    EventListeners.argumentError("protocols must contain h2_prior_knowledge or http/1.1: ", protocols);
                    return;
                }
                if (protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && protocols.size() > 1) {
                    EventListeners.argumentError("protocols containing h2_prior_knowledge cannot use other protocols: ", protocols);
                    return;
                }
                if (protocols.contains(Protocol.HTTP_1_0)) {
                    EventListeners.argumentError("protocols must not contain http/1.0: ", protocols);
                    return;
                }
                if (protocols.contains(null)) {
                    Checks.argumentError("protocols must not contain null");
                    return;
                }
                // SPDY_3 is removed from the list before it is compared with the client's
                // protocols and stored.
                protocols.remove(Protocol.SPDY_3);
                // A different protocol list makes the copied route database unusable, so it is
                // cleared and the new client starts without one.
                if (!protocols.equals(clientBuilder.protocols)) {
                    clientBuilder.routeDatabase = null;
                }
                clientBuilder.protocols = Collections.unmodifiableList(protocols);
                var socketClient = new WebSocketClient(clientBuilder);
                var upgradeBuilder = request.newBuilder();
                upgradeBuilder.header("Upgrade", "websocket");
                upgradeBuilder.header("Connection", "Upgrade");
                // The handshake key is taken from the socket created above, so the upgrade request
                // and the socket use the same key.
                upgradeBuilder.header("Sec-WebSocket-Key", socket.key);
                upgradeBuilder.header("Sec-WebSocket-Version", "13");
                upgradeBuilder.header("Sec-WebSocket-Extensions", "permessage-deflate");
                var upgradeRequest = upgradeBuilder.build();
                var call = new RealCall(socketClient, upgradeRequest, true);
                socket.call = call;
                var callback = new SocketCallbackAdapter(0, socket, upgradeRequest);
                // compareAndSet lets a call run once; a second attempt raises a state error
                // instead of sending the request again.
                if (!call.executed.compareAndSet(false, true)) {
                    Checks.stateError("Already Executed");
                    return;
                }
                call.callStackTrace = Platform.current.stackTraceForCloseable();
                // Queue the upgrade call on the dispatcher and start it
                var dispatcher = socketClient.dispatcher;
                var task = new AsyncCallTask(call, callback);
                // readyAsyncCalls is changed only while holding the dispatcher's lock;
                // promoteAndExecute then starts the queued call outside that lock.
                synchronized (dispatcher) {
                    dispatcher.readyAsyncCalls.add(task);
                }
                dispatcher.promoteAndExecute();
            }
        }
        // Stored even while the handshake is still running, so a second connect call returns early
        // instead of opening a duplicate.
        webSocket = socket;
    }

    /**
     * Clears the field before closing, so a failure report for this socket no longer matches
     * webSocket and onSocketFailure ignores it.
     */
    public void closeSocket() {
        var socket = webSocket;
        webSocket = null;
        if (socket != null) {
            try {
                // 1000 is the websocket code for a normal close; errors while closing are ignored
                // because the socket is being dropped anyway.
                socket.close(1000, null);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Posted with a delay by onSocketFailure and removed at the start of connect, so at most one
     * reconnect is pending.
     */
    public final PendingTask reconnectRunnable = new PendingTask(this, 0);

    /**
     * Reconnect delays in seconds, indexed by attempt count; attempts past the end keep using the
     * last value.
     */
    private static final long[] RECONNECT_DELAYS = {2, 5, 10, 20, 40, 60};

    public static void onSocketFailure(MessagingService service, RealWebSocket socket, int code) {
        // Reports from a socket that has been replaced or closed are ignored, so they cannot null
        // out or reschedule the current one.
        if (socket != service.webSocket) {
            return;
        }
        service.webSocket = null;
        // A 401 blocks reconnecting until onStartCommand sees new credentials.
        if (code == 401) {
            service.unauthorized = true;
            return;
        }
        if (AppState.foreground || service.unauthorized) {
            return;
        }
        // For example, attempt 0 waits 2 s, attempt 3 waits 20 s, and attempt 7 clamps to index 5
        // and waits 60 s.
        var delay = RECONNECT_DELAYS[Math.min(service.reconnectAttempts, RECONNECT_DELAYS.length - 1)];
        service.reconnectAttempts++;
        // Removing first keeps a single reconnect queued even after several failures in a row.
        service.handler.removeCallbacks(service.reconnectRunnable);
        service.handler.postDelayed(service.reconnectRunnable, delay * 1000);
    }

    // Stores the chat and user names of a chat update. Returns the message to
    // notify about when the chat was not known before, or null.
    public JSONObject processChatUpdate(JSONObject json) {
        try {
            var chat = json.optJSONObject("chat");
            if (chat == null) {
                return null;
            }
            var chatId = chat.optLong("id");
            if (chatId == 0) {
                return null;
            }
            // Read before the chat is stored below, so this shows whether the chat was known
            // before this update.
            var isNewChat = NotificationStore.getChatType(this, chatId).isEmpty();
            var type = chat.optString("type");
            var names = new HashMap<Long, String>();
            var users = json.optJSONArray("users");
            if (users != null) {
                for (int i = 0, n = users.length(); i < n; i++) {
                    var user = users.optJSONObject(i);
                    if (user != null) {
                        // Users missing an id are keyed under 0; later entries with the same id
                        // overwrite earlier ones.
                        names.put(user.optLong("id"), user.optString("name"));
                    }
                }
            }
            String name;
            // A private chat takes the peer's name from the users list, or an empty string; other
            // chats use their title.
            if (type.equals("private")) {
                name = names.get(chat.optLong("peer_id"));
                if (name == null) {
                    name = "";
                }
            } else {
                name = chat.optString("title");
            }
            try {
                var data = NotificationStore.getData(this);
                var chats = data.optJSONObject("chats");
                if (chats == null) {
                    chats = new JSONObject();
                    data.put("chats", chats);
                }
                // Existing chat and user entries are never overwritten, so the first stored title
                // and names stay.
                if (!chats.has(String.valueOf(chatId))) {
                    chats.put(String.valueOf(chatId), new JSONObject().put("title", name).put("type", type));
                }
                var knownUsers = data.optJSONObject("users");
                if (knownUsers == null) {
                    knownUsers = new JSONObject();
                    data.put("users", knownUsers);
                }
                for (var entry : names.entrySet()) {
                    long userId = entry.getKey();
                    var userName = entry.getValue();
                    if (userName.length() > 0 && !knownUsers.has(String.valueOf(userId))) {
                        knownUsers.put(String.valueOf(userId), userName);
                    }
                }
                NotificationStore.saveData(this, data);
            } catch (Exception ignored) {
            }
            // Only a chat that is new and in which the user is a member can notify; a missing
            // member flag counts as true.
            if (!isNewChat || !chat.optBoolean("member", true)) {
                return null;
            }
            var last = chat.optJSONObject("last_message");
            if (last == null || last.optLong("sender_id") == settings.userId) {
                return null;
            }
            if (last.optString("type").equals("service")) {
                // Joining a group or channel appears as a service message; it is turned into a
                // text message with sender 0, so showNotification neither skips it as service nor
                // sends an ack for it.
                if (type.equals("group") || type.equals("channel")) {
                    return new JSONObject()
                            .put("chat_id", chatId)
                            .put("id", last.optLong("id"))
                            .put("sender_id", 0)
                            .put("type", "text")
                            .put("text", type.equals("channel") ? "Вас добавили в канал" : "Вас добавили в группу");
                }
                return null;
            }
            // A regular last message is returned only when the chat reports unread messages.
            return chat.optInt("unread") > 0 ? last : null;
        } catch (JSONException e) {
            // put declares JSONException, which is rethrown unchecked so the method needs no
            // throws clause.
            throw sneakyThrow(e);
        }
    }

    public void showNotification(JSONObject data) {
        var chatId = data.optLong("chat_id");
        var senderId = data.optLong("sender_id");
        // Own messages and service messages never notify.
        if (senderId == settings.userId || data.optString("type").equals("service")) {
            return;
        }
        var messageId = data.optLong("id");
        // Id 0 skips the duplicate check, so messages without an id are always processed.
        if (messageId != 0 && !seenMessageIds.add(messageId)) {
            return;
        }
        // Once the set passes 500 ids it is emptied entirely, so older ids may notify again later.
        if (seenMessageIds.size() > 500) {
            seenMessageIds.clear();
        }
        // Private or not-yet-typed chats get an ack up to this message id over the live socket; it
        // is sent before the foreground check, and send failures are ignored.
        if (senderId != 0) {
            var ackType = NotificationStore.getChatType(this, chatId);
            if (ackType.equals("private") || ackType.isEmpty()) {
                try {
                    var socket = webSocket;
                    if (socket != null) {
                        socket.send(new JSONObject().put("t", "ack").put("chat_id", chatId).put("max_id", data.optLong("id")).toString());
                    }
                } catch (Exception ignored) {
                }
            }
        }
        if (AppState.foreground) {
            return;
        }
        // Lazily loads notify_data.json once; a missing or invalid file becomes an empty object,
        // which is cached too so the file is not read again.
        var notifyData = NotificationStore.cache;
        if (notifyData == null) {
            try {
                notifyData = new JSONObject(TextFiles.readText(new File(getFilesDir(), "notify_data.json")));
            } catch (Exception e) {
                notifyData = new JSONObject();
            }
            NotificationStore.cache = notifyData;
        }
        var muted = notifyData.optJSONArray("muted");
        if (muted != null) {
            var now = System.currentTimeMillis() / 1000L;
            for (int i = 0, n = muted.length(); i < n; i++) {
                var entry = muted.optJSONObject(i);
                // A mute entry applies while its until value, in Unix seconds, is later than now;
                // for example until 1000 at now 999 suppresses the notification.
                if (entry != null && entry.optLong("id") == chatId && entry.optLong("until") > now) {
                    return;
                }
            }
        }
        var chatType = NotificationStore.getChatType(this, chatId);
        var knownUsers = NotificationStore.getData(this).optJSONObject("users");
        String senderName = null;
        if (knownUsers != null) {
            var userName = knownUsers.optString(String.valueOf(senderId));
            if (userName != null && userName.length() > 0) {
                senderName = userName;
            }
        }
        var chats = NotificationStore.getData(this).optJSONObject("chats");
        String chatTitle = null;
        if (chats != null) {
            var chat = chats.optJSONObject(String.valueOf(chatId));
            if (chat != null) {
                var title = chat.optString("title");
                if (title != null && title.length() > 0) {
                    chatTitle = title;
                }
            }
        }
        if (chatTitle == null) {
            // With no stored title, the sender's stored name is used, then the app name.
            chatTitle = senderName != null ? senderName : "O. Message";
        }
        String body;
        if (!settings.showPreviews) {
            body = "Новое сообщение";
        } else {
            // Newlines become spaces so the preview stays on one line.
            var text = data.optString("text").replace('\n', ' ');
            var media = data.optJSONArray("media");
            if (media != null && media.length() > 0) {
                var item = media.optJSONObject(0);
                var kind = item != null ? item.optString("kind") : null;
                // Only the first media item is described; audio and unknown kinds show the file
                // name when it is not empty.
                var label = switch (kind != null ? kind : "") {
                    case "photo" -> "Фото";
                    case "video" -> "Видео";
                    case "audio" -> item.optString("name").isEmpty() ? "Аудио" : item.optString("name");
                    case "voice" -> "Голосовое сообщение";
                    case "gif" -> "GIF";
                    default -> item != null && !item.optString("name").isEmpty() ? item.optString("name") : "Файл";
                };
                // The media label goes before the text, for example a photo with text "hi" gives
                // the photo label, " · ", then "hi".
                text = text.isEmpty() ? label : (label + " · " + text);
            }
            body = text;
        }
        // Group bodies are prefixed with the sender's name; the stored text in messageGroups keeps
        // this prefix.
        if (chatType.equals("group") && senderName != null) {
            body = senderName + ": " + body;
        }
        var playSound = settings.playSound;
        // The lock on NotificationChannels.INSTANCE serialises access to the static messageGroups
        // map and the posted notifications.
        synchronized (NotificationChannels.INSTANCE) {
            NotificationChannels.createChannels(this);
            var notifier = new NotificationSender(this);
            // Nothing is recorded when notifications are disabled, so blocked messages do not pile
            // up in the group.
            if (!notifier.notificationManager.areNotificationsEnabled()) {
                return;
            }
            var group = NotificationChannels.messageGroups.computeIfAbsent(chatId, t -> new ArrayList<String>());
            group.add(body);
            // Each chat keeps its six newest lines; a seventh line pushes out the oldest.
            while (group.size() > 6) {
                group.remove(0);
            }
            // Request code and notification id are chatId % 2,000,000,000 + 1000, so chat 5 uses
            // 1005, and positive chat ids never reach 1 or 2, the foreground and summary ids.
            var openApp = PendingIntent.getActivity(this, (int) (chatId % 2_000_000_000L) + 1000, new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("omsg_chat_id", chatId), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            var style = new InboxStyle(1);
            style.lines = new ArrayList<>();
            style.bigContentTitle = NotificationBuilder.textOf(chatTitle);
            for (var line : group) {
                style.lines.add(NotificationBuilder.textOf(line));
            }
            if (group.size() > 1) {
                style.summaryText = NotificationBuilder.textOf(group.size() + " новых");
                style.summaryTextSet = true;
            }
            // The sound setting picks both the channel and the priority: "messages" with high
            // priority, or the silent channel with low priority.
            var channel = playSound ? "messages" : "messages_silent";
            var builder = new NotificationBuilder(this, channel);
            builder.notification.icon = R.drawable.ic_notification;
            builder.color = 0xFFF2541B;
            builder.contentTitle = NotificationBuilder.textOf(chatTitle);
            builder.contentText = NotificationBuilder.textOf(body);
            builder.setStyle(style);
            builder.addFlag(Notification.FLAG_AUTO_CANCEL);
            builder.category = Notification.CATEGORY_MESSAGE;
            builder.priority = playSound ? Notification.PRIORITY_HIGH : Notification.PRIORITY_LOW;
            builder.number = group.size();
            builder.groupKey = "omsg_messages";
            builder.contentIntent = openApp;
            var notification = builder.build();
            try {
                notifier.notify((int) (chatId % 2_000_000_000L) + 1000, notification);
                // The group summary, id 2, appears only when two or more chats have pending lines;
                // GROUP_ALERT_CHILDREN stops the summary itself from alerting.
                if (NotificationChannels.messageGroups.size() > 1) {
                    var summaryBuilder = new NotificationBuilder(this, channel);
                    summaryBuilder.notification.icon = R.drawable.ic_notification;
                    summaryBuilder.color = 0xFFF2541B;
                    summaryBuilder.contentTitle = NotificationBuilder.textOf("O. Message");
                    summaryBuilder.contentText = NotificationBuilder.textOf("Новые сообщения в " + NotificationChannels.messageGroups.size() + " чатах");
                    summaryBuilder.groupKey = "omsg_messages";
                    summaryBuilder.groupSummary = true;
                    summaryBuilder.contentIntent = openApp;
                    summaryBuilder.addFlag(Notification.FLAG_AUTO_CANCEL);
                    summaryBuilder.groupAlertBehavior = Notification.GROUP_ALERT_CHILDREN;
                    notifier.notify(2, summaryBuilder.build());
                }
            } catch (SecurityException ignored) {
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the checked exception leaves as if unchecked; the
        // declared return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
