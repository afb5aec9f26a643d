/*
 * Bundles many unrelated deferred jobs into one Runnable: kind picks the job, and the three Object
 * slots carry its inputs, which run casts to the types that job needs. The jobs cover delivering
 * results to callbacks, releasing an audio track, dispatching listener and item events, submitting
 * requests into completers, loading a font provider, extracting video metadata for a UI result,
 * refreshing render state, handling messaging-socket JSON, finishing failed connections and
 * updating playlist data. The creator must pair kind with matching slot types, because a mismatch
 * only fails with ClassCastException when run executes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

import pro.obleno.omessage.MainActivity;
import pro.obleno.omessage.MessagingService;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run and fixes how first, second and third are cast. Any value outside
     * 0 to 14 goes to the entry-handler branch at the end.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the slots as given, with no checks, so the caller is responsible for their types.
     */
    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Keeps the source in second rather than the wrapper. Branches 2 and 3 wrap the source with
     * ListenerWrapper.wrap when run executes.
     */
    public TaskRunnable(ListenerAdapter adapter, ListenerWrapper wrapper, ListenerSource source, Object third, int kind) {
        this.kind = kind;
        this.first = adapter;
        this.second = source;
        this.third = third;
    }

    /**
     * Fixes kind 6, whose branch submits data to processor.target and reports the outcome through
     * the completer.
     */
    public TaskRunnable(RequestProcessor processor, RequestData data, ResultCompleter completer) {
        this.kind = 6;
        Collections.emptyMap();
        this.first = processor;
        this.second = data;
        this.third = completer;
    }

    /**
     * Fixes kind 7, the same submit-and-complete job as kind 6 but through dispatcher.target.
     */
    public TaskRunnable(RequestDispatcher dispatcher, RequestData data, ResultCompleter completer) {
        this.kind = 7;
        Collections.emptyMap();
        this.first = dispatcher;
        this.second = data;
        this.third = completer;
    }

    @Override
    public final void run() {
        // Shared scratch variables: branch 4 uses both for its search, and branch 10 reuses found
        // to hold the metadata result.
        int index = 0;
        Object found = null;
        switch (this.kind) {
            case 0:
                Throwable error = (Throwable) this.first;
                ResultTask resultTask = (ResultTask) this.second;
                List list = (List) this.third;
                // Exactly one callback fires, and a non-null error takes precedence even if a list
                // is also present.
                if (error != null) {
                    resultTask.callback.onError(error);
                    return;
                } else {
                    resultTask.callback.onResult(list);
                    return;
                }
            case 1:
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                AudioSinkListener audioListener = (AudioSinkListener) this.third;
                // The finally block posts the listener notification and updates the shared release
                // count even if flush or release throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // Skips the notification when the handler's looper thread is no longer alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new ListenerTask(5, audioListener));
                    }
                    // Decrements the shared counter under the lock. The release that brings it to
                    // zero shuts the executor down and clears it: with two pending releases, the
                    // second one does this. getClass() throws NullPointerException if the executor
                    // is already null.
                    synchronized (AudioTrackReleaser.releaseLock) {
                        if (--AudioTrackReleaser.pendingReleaseCount == 0) {
                            ExecutorService executorService = AudioTrackReleaser.releaseExecutor;
                            executorService.getClass();
                            executorService.shutdown();
                            AudioTrackReleaser.releaseExecutor = null;
                        }
                    }
                }
                return;
            case 2:
                ListenerAdapter adapter = (ListenerAdapter) this.first;
                // Branch 2 delivers a value payload through onValue, and branch 3 below delivers
                // an event payload through onEvent.
                adapter.onValue(ListenerWrapper.wrap((ListenerSource) this.second), (ValuePayload) this.third);
                return;
            case 3:
                ListenerAdapter adapter2 = (ListenerAdapter) this.first;
                adapter2.onEvent(ListenerWrapper.wrap((ListenerSource) this.second), (EventPayload) this.third);
                return;
            case 4:
                ArrayList arrayList = (ArrayList) this.first;
                ItemEvent itemEvent = (ItemEvent) this.second;
                String name = (String) this.third;
                try {
                    int size = arrayList.size();
                    // Linear search for the first registered item whose name matches. Later items
                    // with the same name are never reached.
                    while (index < size) {
                        Object item = arrayList.get(index);
                        index++;
                        if (ObjectUtils.areEqual(((RegisteredItem) item).getName(), name)) {
                            found = item;
                            break;
                        }
                    }
                    RegisteredItem registeredItem = (RegisteredItem) found;
                    // The event is dropped when no item matches or when the match has no listener.
                    if (registeredItem != null) {
                        ItemListener itemListener = registeredItem.getListener();
                        if (itemListener != null) {
                            itemListener.dispatch(itemEvent);
                            return;
                        }
                    }
                    return;
                } catch (IllegalArgumentException ignored) {
                    return;
                }
            case 5:
                RequestProcessor processor = (RequestProcessor) this.first;
                Runnable runnable = (Runnable) this.second;
                Runnable runnable2 = (Runnable) this.third;
                // Runs exactly one of the two runnables, chosen by processor.started as read when
                // run executes.
                if (processor.started) {
                    runnable.run();
                    return;
                } else {
                    runnable2.run();
                    return;
                }
            case 6:
                RequestProcessor processor2 = (RequestProcessor) this.first;
                RequestData requestData = (RequestData) this.second;
                Collections.emptyMap();
                ResultCompleter completer = (ResultCompleter) this.third;
                try {
                    // Completes with null on success. Only a RuntimeException goes to
                    // setException, and any other Throwable propagates out of run.
                    processor2.target.submit(requestData);
                    completer.set(null);
                    return;
                } catch (RuntimeException e) {
                    completer.setException(e);
                    return;
                }
            case 7:
                RequestDispatcher dispatcher = (RequestDispatcher) this.first;
                RequestData requestData2 = (RequestData) this.second;
                Collections.emptyMap();
                ResultCompleter completer2 = (ResultCompleter) this.third;
                try {
                    // Same handling as branch 6, with dispatcher.target as the submit target.
                    dispatcher.target.submit(requestData2);
                    completer2.set(null);
                    return;
                } catch (RuntimeException e2) {
                    completer2.setException(e2);
                    return;
                }
            case 8:
                RequestDispatcher dispatcher2 = (RequestDispatcher) this.first;
                Runnable runnable3 = (Runnable) this.second;
                Runnable runnable4 = (Runnable) this.third;
                // Runs exactly one of the two runnables, chosen by dispatcher.started as read when
                // run executes.
                if (dispatcher2.started) {
                    runnable3.run();
                    return;
                } else {
                    runnable4.run();
                    return;
                }
            case 9:
                FontConfig fontConfig = (FontConfig) this.first;
                LoadCallback loadCallback = (LoadCallback) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    // A null holder is turned into an exception so that the same catch handles it:
                    // every failure calls onFailed and shuts the executor down. On success, the
                    // executor is handed to the loader and the callback instead.
                    FontProviderHolder holder = FontProviders.load(fontConfig.request);
                    if (holder != null) {
                        FontLoader fontLoader = holder.loader;
                        // Stores the executor under the loader's lock before load is called, so it
                        // is already in place when loading starts.
                        synchronized (fontLoader.lock) {
                            fontLoader.executor = threadPoolExecutor;
                        }
                        holder.loader.load(new FontLoadCallback(loadCallback, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    loadCallback.onFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 10:
                MainActivity mainActivity = (MainActivity) this.first;
                String path = (String) this.second;
                MethodResult result = (MethodResult) this.third;
                try {
                    // Any Exception from the extraction leaves found null, and the UI task still
                    // receives that null as its result.
                    found = MainActivity.extractVideoMetadata(path);
                } catch (Exception ignored) {
                }
                mainActivity.runOnUiThread(new UiResultTask(3, result, found));
                return;
            case 11:
                RenderOwner renderOwner = (RenderOwner) this.first;
                NodeSource nodeSource = (NodeSource) this.second;
                RenderNode renderNode = (RenderNode) this.third;
                SchemaContext schemaContext = renderOwner.context;
                EntryList entries = nodeSource.entries();
                RenderState renderState = schemaContext.state;
                RenderSchema schema = schemaContext.schema;
                // Both getClass() calls throw NullPointerException if the schema or the state is
                // missing, before the state is changed.
                schema.getClass();
                renderState.getClass();
                renderState.entries = ImmutableEntries.copyOf(entries);
                // The first and current nodes change only for a non-empty list, so an empty list
                // keeps the previous nodes and only replaces the entries.
                if (!entries.isEmpty()) {
                    renderState.firstNode = (RenderNode) entries.get(0);
                    renderNode.getClass();
                    renderState.currentNode = renderNode;
                }
                // The node is built on the first run that finds it null. Later runs reuse it and
                // only call update.
                if (renderState.node == null) {
                    renderState.node = RenderState.createNode(schema, renderState.entries, renderState.firstNode, renderState.options);
                }
                renderState.update(((DefaultSchema) schema).snapshot());
                return;
            case 12:
                RealWebSocket connection = (RealWebSocket) this.first;
                MessagingService messagingService = (MessagingService) this.second;
                JSONObject jsonObject = (JSONObject) this.third;
                // Ignores messages that arrive from a socket that is no longer the service's
                // current one.
                if (connection != messagingService.webSocket) {
                    return;
                }
                // optString returns an empty string for a missing key, and that matches none of
                // hello, u or logout, so the message is ignored.
                String type = jsonObject.optString("t");
                if (type == null) {
                    return;
                }
                if (type.equals("hello")) {
                    // optLong gives 0 when pts is missing.
                    long helloPts = jsonObject.optLong("pts");
                    long lastPts = messagingService.getSharedPreferences("omsg_service", Context.MODE_PRIVATE).getLong("lastPts", 0L);
                    // Catch-up happens only when the service is not stopped, a position is stored
                    // and the server is not behind. Otherwise the stored position becomes helloPts
                    // and stopped is cleared. For example, with stored 100: hello 105 fetches from
                    // 100, hello 100 does nothing, and hello 90 stores 90.
                    if (!messagingService.stopped && lastPts != 0L && helloPts >= lastPts) {
                        // Fetch missed updates only when the server is ahead of the stored position
                        if (helloPts > lastPts) {
                            ServiceSettings settings = messagingService.settings;
                            WebSocketClient client = messagingService.client;
                            // The fetch is skipped when there is no client, and otherwise it runs
                            // on a new thread.
                            if (client != null) {
                                new Thread(new UpdateFetchTask(lastPts, settings, client, messagingService)).start();
                            }
                        }
                    } else {
                        messagingService.getSharedPreferences("omsg_service", Context.MODE_PRIVATE).edit().putLong("lastPts", helloPts).apply();
                        messagingService.stopped = false;
                    }
                    return;
                }
                if (!type.equals("u")) {
                    if (type.equals("logout")) {
                        messagingService.unauthorized = true;
                        messagingService.closeSocket();
                        return;
                    }
                    return;
                }
                long pts = jsonObject.optLong("pts");
                // The stored position only moves forward: pts 50 with stored 80 keeps 80. A
                // missing or non-positive pts skips the write.
                if (pts > 0) {
                    SharedPreferences sharedPreferences = messagingService.getSharedPreferences("omsg_service", Context.MODE_PRIVATE);
                    long max = Math.max(pts, sharedPreferences.getLong("lastPts", 0L));
                    sharedPreferences.edit().putLong("lastPts", max).apply();
                }
                JSONObject update = jsonObject.optJSONObject("u");
                if (update == null) {
                    return;
                }
                String updateType = update.optString("type");
                if (updateType != null) {
                    // Each case re-checks with equals, so a string that only shares the hash falls
                    // through to return.
                    switch (updateType.hashCode()) {
                        case -166930787:
                            // Clears the chat's notifications only when unread is present and 0. A
                            // missing unread defaults to 1, and nothing is cleared.
                            if (updateType.equals("read_inbox") && update.optInt("unread", 1) == 0) {
                                NotificationChannels.INSTANCE.clearChat(messagingService, update.optLong("chat_id"));
                                return;
                            }
                            return;
                        case 3052376:
                            if (updateType.equals("chat")) {
                                // processChatUpdate can return null, and then no notification is
                                // shown.
                                JSONObject chatMessage = messagingService.processChatUpdate(update);
                                if (chatMessage != null) {
                                    messagingService.showNotification(chatMessage);
                                    return;
                                }
                                return;
                            }
                            return;
                        case 954925063:
                            if (updateType.equals("message")) {
                                JSONObject message = update.optJSONObject("message");
                                if (message != null) {
                                    messagingService.showNotification(message);
                                    return;
                                }
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 13:
                ConnectionOwner connectionOwner = (ConnectionOwner) this.first;
                NetworkCall networkCall = (NetworkCall) this.second;
                CallResult callResult = (CallResult) this.third;
                ConnectionManager manager = connectionOwner.manager;
                Throwable failure = ((CallFailure) callResult).error;
                PendingConnection pending = manager.pending;
                // Acts only if the failed call is still the manager's pending connection, so a
                // failure from a stale call is dropped. The pending slot is cleared before finish
                // is called. third must be a CallFailure, because the cast runs before this check.
                if (pending != null && networkCall == pending.call) {
                    manager.pending = null;
                    ConnectionManager.finish(manager, pending, false, failure, new TaggedTask(7, manager, failure), 2);
                }
                return;
            case 14:
                PlaylistRequest playlistRequest = (PlaylistRequest) this.first;
                String token = (String) this.second;
                PlaylistItem playlistItem = (PlaylistItem) this.third;
                PlaylistLoader playlistLoader = playlistRequest.owner.loader;
                PlaylistSource playlistSource = playlistLoader.source;
                // The token is recorded on every run. Item data, when present, goes into the host
                // cache under the item's index and marks the source dirty. refresh is called in
                // either case.
                playlistLoader.playlistToken = token;
                ItemData itemData = playlistItem.getPeriod();
                if (itemData != null) {
                    PlaylistHost host = playlistSource.host;
                    int itemIndex = playlistItem.getIndex();
                    host.cache.items.put(itemIndex, itemData);
                    playlistSource.dirty = true;
                }
                playlistSource.refresh();
                return;
            default:
                // Any kind outside 0 to 14 lands here, and the slots must hold an EntryHandler, an
                // EntryTarget and a Map.Entry.
                EntryHandler entryHandler = (EntryHandler) this.first;
                entryHandler.handleEntry((EntryTarget) this.second, (Map.Entry) this.third);
                return;
        }
    }
}
