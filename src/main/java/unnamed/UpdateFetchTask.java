/*
 * Runnable whose work depends on kind, with owner, payload and service cast to different types for
 * each kind. Kinds 0 and 1 forward an update or completion event to an EventDispatcher. Kind 2
 * pulls pending updates from the server in up to five pages, then posts a kind-3 task to the
 * service's handler. That task carries the collected JSON updates and the highest pts seen. Any
 * other kind runs applyUpdates, which saves the pts, drops messages already read and shows
 * notifications for at most the last eight.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pro.obleno.omessage.MessagingService;

public final class UpdateFetchTask implements Runnable {
    public final int kind;
    public final long pts;
    public final Object owner;
    public final Object payload;
    public final Object service;

    /**
     * Sync task: kind 2 with the account, HTTP client and service in the slots that run expects
     * for that kind.
     */
    public UpdateFetchTask(long pts, ServiceSettings account, WebSocketClient client, MessagingService service) {
        this.kind = 2;
        this.pts = pts;
        this.owner = account;
        this.payload = client;
        this.service = service;
    }

    /**
     * The caller must pass objects whose types match the casts for the given kind, or run fails
     * with a ClassCastException.
     */
    public UpdateFetchTask(Object owner, Object payload, long pts, Object service, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.pts = pts;
        this.service = service;
    }

    /**
     * Expects owner to be the account, payload the MessagingService and service a list of
     * JSONObject updates, as posted by the kind-2 branch.
     */
    private void applyUpdates() {
        ServiceSettings account = (ServiceSettings) this.owner;
        MessagingService messagingService = (MessagingService) this.payload;
        long newPts = this.pts;
        ArrayList updates = (ArrayList) this.service;
        MessagingService current = MessagingService.instance;
        // The batch is applied only if the account's token still matches the service's current
        // settings; otherwise nothing is stored or shown.
        if (account.token.equals(messagingService.settings.token)) {
            // lastPts never goes back. Example: stored 120 and new 100 keeps 120.
            long max = Math.max(newPts, messagingService.getSharedPreferences("omsg_service", Context.MODE_PRIVATE).getLong("lastPts", 0L));
            messagingService.getSharedPreferences("omsg_service", Context.MODE_PRIVATE).edit().putLong("lastPts", max).apply();
            ArrayList messages = new ArrayList();
            // Maps a chat id to the highest max_id seen in this batch's read_inbox updates.
            HashMap readUpTo = new HashMap();
            Iterator it = updates.iterator();
            while (it.hasNext()) {
                JSONObject update = (JSONObject) it.next();
                String type = update.optString("type");
                if (type != null) {
                    int hashCode = type.hashCode();
                    // The hash test only narrows the branch and the equals check decides it. Types
                    // that match none of the branches are skipped.
                    if (hashCode != -166930787) {
                        if (hashCode != 3052376) {
                            if (hashCode == 954925063 && type.equals("message")) {
                                JSONObject message = update.optJSONObject("message");
                                if (message != null) {
                                    messages.add(message);
                                }
                            }
                        } else if (type.equals("chat")) {
                            // A chat update yields a message only when processChatUpdate returns
                            // one.
                            JSONObject chatMessage = messagingService.processChatUpdate(update);
                            if (chatMessage != null) {
                                messages.add(chatMessage);
                            }
                        }
                    } else if (type.equals("read_inbox")) {
                        Long chatId = Long.valueOf(update.optLong("chat_id", 0L));
                        Long previous = (Long) readUpTo.get(chatId);
                        // Keeps the largest value per chat. Example: max_id 40 and then 35 for
                        // chat 7 leaves 40; a missing chat_id counts as chat 0.
                        readUpTo.put(chatId, Long.valueOf(Math.max(previous != null ? previous.longValue() : 0L, update.optLong("max_id", 0L))));
                    }
                }
            }
            // keep only messages newer than the last read id of their chat
            ArrayList unread = new ArrayList();
            Iterator it2 = messages.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                JSONObject message = (JSONObject) next;
                long id = message.optLong("id");
                Long readMax = (Long) readUpTo.get(Long.valueOf(message.optLong("chat_id", 0L)));
                // Example: with readMax 40, id 40 is dropped and 41 kept. A chat with no
                // read_inbox uses 0, so any positive id passes.
                if (id > (readMax != null ? readMax.longValue() : 0L)) {
                    unread.add(next);
                }
            }
            // at most the last 8 messages are shown
            int size = unread.size();
            List latest;
            if (8 >= size) {
                latest = CollectionHelpers.toList(unread);
            } else {
                ArrayList tail = new ArrayList(8);
                // Example: 11 unread messages keep indices 3 to 10, oldest first.
                for (int index = size - 8; index < size; index++) {
                    tail.add(unread.get(index));
                }
                latest = tail;
            }
            Iterator it3 = latest.iterator();
            while (it3.hasNext()) {
                // Notifications go out in update order, so the newest is shown last.
                messagingService.showNotification((JSONObject) it3.next());
            }
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            ((EventDispatcher) this.owner).dispatchUpdate((EventSource) this.payload, this.pts, (UpdateEvent) this.service);
            return;
        }
        if (kind == 1) {
            ((EventDispatcher) this.owner).dispatchCompletion((EventSource) this.payload, this.pts, (CompletionEvent) this.service);
            return;
        }
        // Kind 2 falls through to the sync below. Every kind other than 0, 1 and 2 applies
        // updates, which is why the sync posts kind 3.
        if (kind != 2) {
            applyUpdates();
            return;
        }
        long currentPts = this.pts;
        ServiceSettings account = (ServiceSettings) this.owner;
        WebSocketClient client = (WebSocketClient) this.payload;
        MessagingService messagingService = (MessagingService) this.service;
        MessagingService current = MessagingService.instance;
        try {
            ArrayList updates = new ArrayList();
            // Caps the sync at five requests. If the server keeps answering more, the fifth page
            // is the last, and what has been gathered is posted.
            int attempt = 0;
            while (true) {
                int nextAttempt = attempt + 1;
                if (attempt >= 5) {
                    break;
                }
                HttpRequestBuilder builder = new HttpRequestBuilder(21);
                // Each request asks from the newest pts reached so far, so pages follow on from
                // one another.
                builder.url(account.server + "/api/v1/sync?pts=" + currentPts);
                builder.header("Authorization", "Bearer " + account.token);
                HttpRequest request = builder.build();
                HttpResponse response = new RealCall(client, request, false).execute();
                int code = response.code;
                // A non-2xx reply ends the task without posting, and the updates gathered so far
                // in this run are dropped.
                if (200 > code || code >= 300) {
                    response.close();
                    return;
                }
                JSONObject result;
                try {
                    HttpResponseBody body = response.body;
                    // A missing body is read as an empty object, giving pts 0 and no updates.
                    result = new JSONObject(body != null ? body.string() : "{}");
                } catch (Throwable th) {
                    // On a read or parse failure the response is closed with the error attached.
                    // The error is then rethrown to the outer catch, and nothing is posted.
                    CloseableUtil.closeFinally(response, th);
                    throw th;
                }
                response.close();
                // pts only moves forward, and a reply without pts leaves it as it was.
                currentPts = Math.max(currentPts, result.optLong("pts"));
                // When too_long is set, this page's updates are not collected and the loop stops,
                // and the current list and pts are posted.
                if (!result.optBoolean("too_long")) {
                    JSONArray array = result.optJSONArray("updates");
                    if (array != null) {
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject update = array.optJSONObject(i);
                            if (update != null) {
                                updates.add(update);
                            }
                        }
                    }
                    if (result.optBoolean("more")) {
                        attempt = nextAttempt;
                        continue;
                    }
                }
                break;
            }
            // Posted even when updates is empty, so applyUpdates still records the new pts.
            messagingService.handler.post(new UpdateFetchTask(account, messagingService, currentPts, updates, 3));
        } catch (Exception e) {
            // sync errors are ignored
        }
    }
}
