/*
 * A single class implements many callback interfaces. target holds the object each callback works
 * on, and tag picks the behaviour where a method has several. handleMethodCall answers named
 * requests for a MainActivity target, covering notification and battery settings, device details,
 * file saving, video info and background service setup. attachCompleter ties a completer to a job
 * or drives camera shutdown, where an instance with tag 2 stores the completer for the deinit
 * future. The other methods forward values to player, metrics, request, caption, barcode and key
 * event objects held in target.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

import pro.obleno.omessage.MainActivity;

// Behaviour of most callbacks is selected by the tag given at construction.
public final class TaggedDispatcher implements FutureResolver, AsyncTransform, ValueConsumer, ItemConsumer, FailureListener, PositionMapper, SuccessListener, TimestampedDataSink, TrackInfoFactory, RequestHandler, CallHandler, ReplyHandler {
    /**
     * Picks the branch in attachCompleter, forwardValue, accept and analyzeImage; the other
     * callbacks do not read it.
     */
    public final int tag;
    /**
     * Its runtime type must match what the called method casts it to, or a ClassCastException
     * follows; handleMethodCall, for example, needs a MainActivity.
     */
    public final Object target;

    /**
     * Every matched case returns from inside the switch, after replying or after handing result to
     * a thread or to a stored callback. Only unknown names fall through to notImplemented.
     */
    @Override
    public final void handleMethodCall(MethodInvocation call, MethodResult result) {
        MainActivity mainActivity = (MainActivity) this.target;
        // Throws NullPointerException here if the target is null, before any method is handled.
        mainActivity.getClass();
        String method = call.method;
        switch (method) {
            case "notificationsAllowed":
                // A new NotificationSender is made on each call just to read whether notifications
                // are enabled.
                result.success(new NotificationSender(mainActivity).notificationManager.areNotificationsEnabled());
                return;
            case "openNotificationSettings":
                try {
                    // Failure to open the settings screen is swallowed, and the call still replies
                    // null.
                    Intent settingsIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra("android.provider.extra.APP_PACKAGE", mainActivity.getPackageName());
                    mainActivity.startActivity(settingsIntent);
                } catch (Exception ignored) {
                }
                result.success(null);
                return;
            case "batteryUnrestricted": {
                result.success(((PowerManager) mainActivity.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(mainActivity.getPackageName()));
                return;
            }
            case "initialEvent":
                // The pending data is delivered once: it is cleared after replying, so a second
                // call gets null.
                result.success(mainActivity.pendingData);
                mainActivity.pendingData = null;
                return;
            case "cancelNotifications": {
                Number chatId = (Number) call.argument("chatId");
                // A missing chatId is treated as 0.
                NotificationChannels.INSTANCE.clearChat(mainActivity, chatId != null ? chatId.longValue() : 0L);
                result.success(null);
                return;
            }
            case "syncNotificationData": {
                Object arguments = call.arguments;
                // Arguments that are not a map become empty entries, so the stored data becomes an
                // empty JSON object.
                Map map = arguments instanceof Map ? (Map) arguments : null;
                if (map == null) {
                    map = EmptyEntries.INSTANCE;
                }
                // The in-memory cache is replaced before the file write, so it holds the new data
                // even if writing fails.
                JSONObject data = NotificationStore.cache = new JSONObject(map);
                try {
                    File file = new File(mainActivity.getFilesDir(), "notify_data.json");
                    String content = data.toString();
                    Charset charset = CharsetConstants.DEFAULT_CHARSET;
                    // If writing throws, the stream is closed through closeFinally with that
                    // failure and the failure is rethrown. On success the stream is closed
                    // normally. Any exception is then ignored and the call still replies null.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        TextFiles.writeText(fileOutputStream, content, charset);
                    } catch (Throwable th) {
                        CloseableUtil.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
                result.success(null);
                return;
            }
            case "videoInfo": {
                String path = (String) call.argument("path");
                if (path == null) {
                    path = "";
                }
                // The background task receives result; this method returns without answering.
                new Thread(new TaskRunnable(mainActivity, path, result, 10)).start();
                return;
            }
            case "setOpenChat": {
                Number chatId = (Number) call.argument("chatId");
                // The chat id is read but not kept.
                (chatId != null ? chatId : Integer.valueOf(0)).longValue();
                result.success(null);
                return;
            }
            case "deviceInfo": {
                // A null Android ID is sent as an empty string.
                String androidId = Settings.Secure.getString(mainActivity.getContentResolver(), "android_id");
                if (androidId == null) {
                    androidId = "";
                }
                KeyValue idEntry = new KeyValue("androidId", androidId);
                String manufacturer = Build.MANUFACTURER;
                // Only the first letter is upper-cased, with the root locale, so "xyz" becomes
                // "Xyz"; an empty manufacturer is left as it is.
                if (manufacturer.length() > 0) {
                    String firstLetter = manufacturer.substring(0, 1);
                    Locale locale = Locale.ROOT;
                    String upperCase = firstLetter.toUpperCase(locale);
                    manufacturer = upperCase + manufacturer.substring(1);
                }
                // The reply is a four-entry map: androidId, brand, model and sdk, the last being
                // the numeric SDK level.
                result.success(PairMaps.of(new KeyValue[]{idEntry, new KeyValue("brand", manufacturer), new KeyValue("model", Build.MODEL), new KeyValue("sdk", Build.VERSION.SDK_INT)}));
                return;
            }
            case "saveToDownloads": {
                // Defaults are an empty path, the name "file" and the MIME type
                // application/octet-stream; the save runs on a new thread that receives result.
                String path = (String) call.argument("path");
                if (path == null) {
                    path = "";
                }
                String name = (String) call.argument("name");
                if (name == null) {
                    name = "file";
                }
                String mime = (String) call.argument("mime");
                if (mime == null) {
                    mime = "application/octet-stream";
                }
                new Thread(new SaveToDownloadsTask(mainActivity, path, name, mime, result)).start();
                return;
            }
            case "setAppVisible":
                // Replies null and does nothing else.
                result.success(null);
                return;
            case "requestNotificationPermission":
                // The runtime request is made only on API level 33 and up while the permission is
                // not granted. Otherwise the current enabled state is returned at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    // Only one request is kept: an earlier unanswered callback is answered false
                    // before this result replaces it, so no caller is left waiting.
                    MethodResult previousCallback = mainActivity.permissionCallback;
                    if (previousCallback != null) {
                        previousCallback.success(Boolean.FALSE);
                    }
                    mainActivity.permissionCallback = result;
                    // 41 is the request code for this permission request; result stays in
                    // permissionCallback until something answers it.
                    PermissionCompat.requestPermissions(mainActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 41);
                    return;
                }
                result.success(new NotificationSender(mainActivity).notificationManager.areNotificationsEnabled());
                return;
            case "requestBatteryUnrestricted":
                try {
                    // The per-app request screen is tried first. If starting it throws, the
                    // general battery optimisation list is opened instead. The call replies null
                    // either way.
                    Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + mainActivity.getPackageName()));
                    mainActivity.startActivity(intent);
                } catch (Exception ignored) {
                    try {
                        Intent fallbackIntent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                        mainActivity.startActivity(fallbackIntent);
                    } catch (Exception ignoredAgain) {
                    }
                }
                result.success(null);
                return;
            case "configureService": {
                // Missing arguments default to an empty server and token, user id 0, and enabled,
                // preview and sound all true.
                String server = (String) call.argument("server");
                if (server == null) {
                    server = "";
                }
                String token = (String) call.argument("token");
                if (token == null) {
                    token = "";
                }
                Number userIdArgument = (Number) call.argument("userId");
                long userId = userIdArgument != null ? userIdArgument.longValue() : 0L;
                Boolean enabledArgument = (Boolean) call.argument("enabled");
                boolean enabled = enabledArgument != null ? enabledArgument.booleanValue() : true;
                Boolean previewArgument = (Boolean) call.argument("preview");
                boolean preview = previewArgument != null ? previewArgument.booleanValue() : true;
                Boolean soundArgument = (Boolean) call.argument("sound");
                boolean sound = soundArgument != null ? soundArgument.booleanValue() : true;
                // Read before the new values are saved, so the comparison below sees the previous
                // server and user id.
                ServiceSettings settings = NotificationStore.loadSettings(mainActivity);
                String storedToken;
                // An empty token is stored as an empty string without encryption.
                if (token.length() == 0) {
                    storedToken = "";
                } else {
                    // "k1:" + Base64(IV followed by ciphertext); on any failure the token is kept with a "p0:" prefix.
                    try {
                        // The cipher is initialised anew on every save, so each encryption uses a
                        // new IV generated by init.
                        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                        SecretKey key = NotificationStore.getOrCreateKey();
                        cipher.init(Cipher.ENCRYPT_MODE, key);
                        byte[] iv = cipher.getIV();
                        byte[] encrypted = cipher.doFinal(token.getBytes(CharsetConstants.DEFAULT_CHARSET));
                        byte[] combined = Arrays.copyOf(iv, iv.length + encrypted.length);
                        System.arraycopy(encrypted, 0, combined, iv.length, encrypted.length);
                        storedToken = "k1:" + Base64.encodeToString(combined, Base64.NO_WRAP);
                    } catch (Exception e) {
                        storedToken = "p0:".concat(token);
                    }
                }
                // All settings go through one editor, and apply() saves them asynchronously.
                SharedPreferences.Editor editor = mainActivity.getSharedPreferences("omsg_service", Context.MODE_PRIVATE).edit().putString("server", server).putString("token", storedToken).putLong("userId", userId).putBoolean("enabled", enabled).putBoolean("preview", preview).putBoolean("sound", sound);
                editor.apply();
                // Switching to another user or server resets lastPts to 0 in the same preferences
                // file.
                if (settings.userId != userId || !settings.server.equals(server)) {
                    mainActivity.getSharedPreferences("omsg_service", Context.MODE_PRIVATE).edit().putLong("lastPts", 0L).apply();
                }
                // The service is started after the settings are queued for saving.
                ServiceStarter.start(mainActivity);
                result.success(null);
                return;
            }
            default:
                break;
        }
        // Reached only for method names that no case handled.
        result.notImplemented();
    }

    /**
     * Stores the tag and target and sets nothing else.
     */
    public TaggedDispatcher(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public Object attachCompleter(ResultCompleter completer) {
        // Tag 0 ties the completer to a job and tag 2 stores it in a camera registry; any other
        // tag runs the camera shutdown. Each branch returns a fixed label string.
        switch (this.tag) {
            case 0:
                ((JobHandle) this.target).onCompletion(new TaggedFunction(1, completer));
                // The completer, wrapped in a TaggedFunction with tag 1, is passed to the job's
                // completion callback.
                return "Job.asListenableFuture";
            default:
                CameraCoordinator camera = (CameraCoordinator) this.target;
                // Pending work is cancelled first. If the rotation tracker was ever created, it
                // then stops its listener, drops its observers and resets lastRotation to -1 under
                // its lock.
                camera.pendingWork.cancel();
                if (camera.rotationTracker.isInitialized()) {
                    RotationTracker tracker = camera.rotationTracker.getValue();
                    synchronized (tracker.lock) {
                        tracker.listener.disable();
                        tracker.observers.clear();
                        tracker.lastRotation = -1;
                    }
                }
                CameraRegistry registry = camera.registry;
                ListenableResult deinitFuture;
                synchronized (registry.lock) {
                    // With no cameras, an existing deinit future is reused; without one, an
                    // already completed null result is used.
                    boolean empty = registry.cameras.isEmpty();
                    deinitFuture = registry.deinitFuture;
                    if (empty) {
                        if (deinitFuture == null) {
                            deinitFuture = ImmediateResults.NULL_RESULT;
                        }
                    } else {
                        // Otherwise the deinit future is created once per registry, through a
                        // TaggedDispatcher with tag 2 that keeps the completer for it.
                        if (deinitFuture == null) {
                            deinitFuture = FutureAdapters.getFuture(new TaggedDispatcher(2, registry));
                            registry.deinitFuture = deinitFuture;
                        }
                        // Cameras move into the releasing set before their releases start. Each
                        // finished release runs TaggedTask 14 with the registry and the handle on
                        // the direct executor. The map is then emptied, so a later call sees no
                        // cameras.
                        registry.releasing.addAll(registry.cameras.values());
                        for (CameraHandle handle : registry.cameras.values()) {
                            handle.release().addListener(new TaggedTask(14, registry, handle), DirectExecutors.direct());
                        }
                        registry.cameras.clear();
                    }
                }
                // The caller's completer is tied to the deinit future through TaggedTask 16 on the
                // camera executor.
                deinitFuture.addListener(new TaggedTask(16, camera, completer), camera.executor);
                return "CameraX shutdownInternal";
            case 2:
                CameraRegistry pendingRegistry = (CameraRegistry) this.target;
                synchronized (pendingRegistry.lock) {
                    // Stored under the registry lock, the same lock held while the deinit future
                    // is set up above.
                    pendingRegistry.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
        }
    }

    @Override
    public void forwardValue(Object obj) {
        // Tag 26 forwards to the ScanSuccessHandler that analyzeImage sets up; any other tag
        // forwards to a ValueReceiver.
        switch (this.tag) {
            case 26:
                ((ScanSuccessHandler) this.target).handle(obj);
                break;
            default:
                ((ValueReceiver) this.target).receive(obj);
                break;
        }
    }

    @Override
    public ListenableResult apply(Object obj) {
        // Runs the wrapped TaggedFunction and casts its result, so that function must return a
        // ListenableResult.
        return (ListenableResult) ((TaggedFunction) this.target).invoke(obj);
    }

    @Override
    public void accept(Object obj) {
        // Tags 5 to 8 update a MetricsState passed as obj. Tags 10 to 14 and the default send
        // target to a PlayerEventListener passed as obj.
        switch (this.tag) {
            case 5:
                PlaybackError error = (PlaybackError) this.target;
                ((MetricsState) obj).pendingError = error;
                break;
            case 6:
                // Counts are added rather than set, so repeated events build up totals.
                FrameCounters counters = (FrameCounters) this.target;
                ((MetricsState) obj).droppedFrames += counters.dropped;
                ((MetricsState) obj).renderedFrames += counters.rendered;
                break;
            case 7:
                LoadData loadData = (LoadData) this.target;
                MetricsState metricsState = (MetricsState) obj;
                metricsState.getClass();
                // Records the data type of the load that the tag 7 constructor stored as target.
                metricsState.errorDataType = loadData.dataType;
                break;
            // Tag 8 only checks that obj is not null.
            case 8:
                ((MetricsState) obj).getClass();
                break;
            case 10:
                MediaInfo mediaInfo = (MediaInfo) this.target;
                ((PlayerEventListener) obj).onMediaInfo(mediaInfo);
                break;
            case 11:
                TrackInfo trackInfo = (TrackInfo) this.target;
                ((PlayerEventListener) obj).onTrackInfo(trackInfo);
                break;
            case 12:
                CueBatch cueBatch = (CueBatch) this.target;
                ((PlayerEventListener) obj).onCueBatch(cueBatch);
                break;
            case 13:
                // Reads the media info from the holder's player at the time the callback runs.
                PlayerHolder holder = (PlayerHolder) this.target;
                ((PlayerEventListener) obj).onMediaInfo(holder.player.mediaInfo);
                break;
            case 14:
                TimedMetadata metadata = (TimedMetadata) this.target;
                ((PlayerEventListener) obj).onTimedMetadata(metadata);
                break;
            // Any tag not listed above passes target as a list of cues.
            default:
                List list = (List) this.target;
                ((PlayerEventListener) obj).onCueList(list);
                break;
        }
    }

    /**
     * Stores tag and target; the events argument is not kept.
     */
    public TaggedDispatcher(AnalyticsEvents events, Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void handleTimestamp(long timeUs, ParsableBuffer buffer) {
        // Passes the sample time and buffer to CaptionPayloads.consume, with the extractor's
        // caption outputs as destinations.
        CaptionPayloads.consume(timeUs, buffer, ((StreamExtractor) this.target).captionOutputs);
    }

    @Override
    public void onRequest(RequestData request) {
        RequestQueue queue = (RequestQueue) this.target;
        // The pending count is raised under the queue lock before submit, so it already includes
        // the request while the request is being submitted.
        synchronized (queue.lock) {
            queue.pendingCount++;
        }
        queue.submit(request);
    }

    @Override
    public ArrayFrozenList createTrackSelections(int index, MediaTrackGroup group, int[] supportFlags) {
        SelectorParameters parameters = (SelectorParameters) this.target;
        FrozenListBuilder builder = FrozenList.builder();
        // Adds one AudioTrackEntry per track in the group, paired with the support flags at the
        // same index, so supportFlags needs at least group.length entries.
        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
            builder.add(new AudioTrackEntry(index, group, trackIndex, parameters, supportFlags[trackIndex]));
        }
        return builder.build();
    }

    /**
     * Always sets tag 8, so accept only null-checks its argument; neither events nor the long is
     * stored.
     */
    public TaggedDispatcher(AnalyticsEvents events, Object target, long j) {
        this.tag = 8;
        this.target = target;
    }

    public void analyzeImage(CameraFrame frame) {
        switch (this.tag) {
            // Tag 19 hands the frame to another dispatcher, whose own tag then decides.
            case 19:
                ((TaggedDispatcher) this.target).analyzeImage(frame);
                break;
            default:
                FrameInfo frameInfo = frame.frameInfo;
                BarcodeAnalyzer analyzer = (BarcodeAnalyzer) this.target;
                // Each path below closes the frame, releases it or passes it to handlers; a frame
                // without an image is closed at once.
                Image image = frame.source.image();
                if (image == null) {
                    frame.close();
                } else {
                    ScanSpeed speed = analyzer.speed;
                    ErrorReporter errorCallback = analyzer.errorCallback;
                    ScanSpeed normal = ScanSpeed.NORMAL;
                    // At NORMAL speed, frames are dropped while throttled. The first frame to pass
                    // sets the throttle and schedules TaggedTask 1 on the main thread after
                    // throttleDelay.
                    if (speed == normal && analyzer.throttled) {
                        frame.close();
                    } else {
                        if (speed == normal) {
                            analyzer.throttled = true;
                            new Handler(Looper.getMainLooper()).postDelayed(new TaggedTask(1, analyzer, null), analyzer.throttleDelay);
                        }
                        ObjectHolder transformed = new ObjectHolder();
                        // The release flag and the transformed-bitmap holder are shared by every
                        // release call and handler for this frame.
                        AtomicBoolean released = new AtomicBoolean(false);
                        InputImage inputImage;
                        try {
                            // With transformFrames set, the frame is turned into a bitmap and
                            // transformed. The source bitmap is recycled whether or not the
                            // transform succeeds. The result is kept in the holder for later
                            // release.
                            if (analyzer.transformFrames) {
                                Bitmap bitmap = FrameBitmaps.toBitmap(frame);
                                try {
                                    transformed.value = BitmapTransforms.apply(bitmap);
                                } finally {
                                    bitmap.recycle();
                                }
                                inputImage = InputImage.fromBitmap((Bitmap) transformed.value, frameInfo.rotationDegrees());
                            } else {
                                inputImage = analyzer.imageConverter.convert(image, frameInfo.rotationDegrees());
                            }
                        } catch (Exception e) {
                            // A conversion failure releases the frame and any transformed bitmap,
                            // then reports the message, or the exception text when there is none.
                            BarcodeAnalyzer.releaseFrame(released, transformed, frame);
                            String localizedMessage = e.getLocalizedMessage();
                            errorCallback.report(localizedMessage == null ? e.toString() : localizedMessage);
                            return;
                        }
                        Objects.requireNonNull(inputImage);
                        BarcodeScanner barcodeScanner = analyzer.scanner;
                        // Without a scanner, the frame is released and nothing is scanned.
                        if (barcodeScanner == null) {
                            BarcodeAnalyzer.releaseFrame(released, transformed, frame);
                        } else {
                            try {
                                ListenableResult task = barcodeScanner.process(inputImage);
                                ScanSuccessHandler successHandler = new ScanSuccessHandler(analyzer, frame, inputImage, released, transformed);
                                TaggedDispatcher successListener = new TaggedDispatcher(26, successHandler);
                                MainThreadExecutor executor = MainThreadExecutor.MAIN;
                                // All three listeners run on the main thread. Tag 26 forwards
                                // results to ScanSuccessHandler, the failure handler reports
                                // errors, and the completion handler gets the flag, the holder and
                                // the frame.
                                task.addSuccessListener(executor, successListener);
                                task.addFailureListener(executor, new ScanFailureHandler(analyzer, released, transformed, frame));
                                task.addListener(new ScanCompletionHandler(released, transformed, frame), executor);
                            } catch (Exception e) {
                                // If processing or listener setup throws, the frame is released
                                // and the error reported as above.
                                BarcodeAnalyzer.releaseFrame(released, transformed, frame);
                                String localizedMessage = e.getLocalizedMessage();
                                errorCallback.report(localizedMessage == null ? e.toString() : localizedMessage);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Always sets tag 7 with the load data as target, so accept copies its data type; the other
     * arguments are not stored.
     */
    public TaggedDispatcher(AnalyticsEvents events, LoadInfo loadInfo, LoadData loadData, IOException error, boolean z) {
        this.tag = 7;
        this.target = loadData;
    }

    @Override
    public long clampPosition(long position) {
        IndexedSeekInfo seekInfo = (IndexedSeekInfo) this.target;
        // Scales position by rate per million and clamps to a valid index. Position 2,000,000 with
        // rate 30 gives 60, which stays 60 when count is 100 but becomes 49 when count is 50.
        return Clamp.constrain((position * seekInfo.rate) / 1000000, 0L, seekInfo.count - 1);
    }

    @Override
    public void onFailure(Exception exc) {
        ErrorReporter reporter = (ErrorReporter) this.target;
        // Reports the localized message, or the exception's toString when that is null.
        String localizedMessage = exc.getLocalizedMessage();
        if (localizedMessage == null) {
            localizedMessage = exc.toString();
        }
        reporter.report(localizedMessage);
    }

    @Override
    public void onMessageReply(Object obj) {
        // The target is another dispatcher, whose own target is the KeyEventCallback that receives
        // the outcome.
        TaggedDispatcher inner = (TaggedDispatcher) this.target;
        // A null reply, or one whose handled field cannot be read, counts as not handled; a read
        // failure is also logged.
        boolean handled = false;
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventCallback) inner.target).onHandled(handled);
    }

    @Override
    public Object applyVoid(Object obj) {
        // Delegates to the wrapped VoidFunction and returns its result.
        return ((VoidFunction) this.target).call(obj);
    }
}
