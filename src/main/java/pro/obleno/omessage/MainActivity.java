/*
 * Hosts the app's main screen and passes platform events on to the rest of the app. Incoming
 * intents are parsed by parseIntentExtras into small maps, which onNewIntent hands to chatListener
 * or holds in pendingData until a listener exists. saveToDownloads copies a local file into shared
 * storage, via MediaStore on Android 10 and later or by a direct file copy into Downloads before
 * that. extractVideoMetadata reads a video's size, duration and a JPEG thumbnail. Permission
 * results go once to permissionCallback, and onStart and onStop keep the shared
 * AppState.foreground flag current and notify or start the messaging service.
 */
package pro.obleno.omessage;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import unnamed.BaseActivity;
import unnamed.FileCopyException;
import unnamed.DirectoryCreateException;
import unnamed.KeyValue;
import unnamed.MessageListener;
import unnamed.PairMaps;
import unnamed.PendingTask;
import unnamed.MethodResult;
import unnamed.PermissionCompat;
import unnamed.StreamUtils;
import unnamed.StringNumbers;
import unnamed.StringSearch;
import unnamed.StringUtils;
import unnamed.AppState;
import unnamed.ServiceStarter;
import unnamed.WindowUtils;

public final class MainActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;


    /**
     * Пытается извлечь из указанного {@link Intent} данные, которые следует передать в приложение.
     *
     * @return {@code null}, если в {@code intent} нет данных для передачи или формат тех данных,
     *  которые есть, не поддерживается приложением.
     */
    @Nullable
    @CheckResult
    public static Map<String, Object> parseIntentExtras(@Nullable final Intent intent) {
        // Chat-id extras take priority over view links, so only one map is returned per call. Each
        // source is removed from the intent once it is read, so a repeated call on the same intent
        // does not return it again.
        if (intent != null) {

            final long chatId = intent.getLongExtra("omsg_chat_id", 0);
            // A chat id of 0 is treated as absent, since 0 is also the default returned for a
            // missing extra.
            if (chatId != 0) {

                intent.removeExtra("omsg_chat_id");
                return PairMaps.of(new KeyValue<>("type", "open_chat"), new KeyValue<>("chat_id", chatId));

            }

            final Uri data = intent.getData();
            // Only VIEW intents whose URI scheme is exactly "omsg" are accepted, and the whole URI
            // string is passed on as the url value.
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && data != null && "omsg".equals(data.getScheme())) {

                intent.setData(null);
                return PairMaps.of(new KeyValue<>("type", "link"), new KeyValue<>("url", data.toString()));

            }

        }
        return null;
    }

    /**
     * Извлекает данные видеозаписи по ссылке на неё и возвращает их.
     *
     * @param      source Ссылка или путь к видеозаписи.
     *
     * @return Словарь с данными.
     */
    @NonNull
    @CheckResult
    public static Map<String, Object> extractVideoMetadata(@NonNull final String source) {

        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        // The retriever is released in finally, and release failures are swallowed so they cannot
        // replace the result or an earlier exception.
        try {
            retriever.setDataSource(source);

            // A missing or non-numeric width or height stays 0, and an unreadable rotation leaves
            // the dimensions as stored.
            int width = 0;
            int height = 0;
            Integer rotation = null;

            final String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            if (widthStr != null) {
                final Integer value = StringNumbers.toIntOrNull(widthStr);
                if (value != null) {
                    width = value;
                }
            }

            final String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (heightStr != null) {
                final Integer value = StringNumbers.toIntOrNull(heightStr);
                if (value != null) {
                    height = value;
                }
            }

            final String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (rotationStr != null) {
                final Integer value = StringNumbers.toIntOrNull(rotationStr);
                if (value != null) rotation = value;
            }


            // A quarter-turn rotation swaps the stored dimensions so w and h describe the video as
            // displayed, e.g. 1920x1080 with rotation 90 becomes 1080x1920.
            if (rotation != null && (rotation == 90 || rotation == 270)) {
                final int swap = width;

                width = height;
                height = swap;
            }


            // Duration stays 0 when it is absent or cannot be parsed, which makes the frame time
            // below 0.
            long duration = 0;
            final String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationStr != null) {
                final Long value = StringNumbers.toLongOrNull(durationStr);
                if (value != null) {
                    duration = value;
                }

            }

            final long preferredTimeUs = 500L * duration; // Middle of the video in microseconds, at most one second.
            // Example: a 1500 ms video gives 750000 µs, while a 10 s video gives 5000000 µs,
            // capped to 1000000. OPTION_CLOSEST_SYNC takes the nearest sync frame, which need not
            // be at exactly that time.
            final Bitmap anyFrame = retriever.getFrameAtTime(Math.min(1_000_000L, preferredTimeUs), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

            byte[] thumbData = null;

            if (anyFrame != null) {
                final int maxDimension = 640;

                // Scales so the longer side is at most 640 px: a 1920x1080 frame gives 640/1920 ≈
                // 0.333 and a 640x360 thumbnail, while a frame already within 640 px is kept as
                // is.
                final float scaleFactor = ((float) maxDimension) / Math.max(anyFrame.getWidth(), anyFrame.getHeight());

                Bitmap thumbBitmap;
                if (scaleFactor < 1f) {
                    thumbBitmap = Bitmap.createScaledBitmap(
                        anyFrame,
                        (int) (anyFrame.getWidth() * scaleFactor),
                        (int) (anyFrame.getHeight() * scaleFactor),
                        true);
                } else {
                    thumbBitmap = anyFrame;
                }

                final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // The thumbnail is encoded as JPEG at quality 80. thumb stays null when no frame
                // could be read.
                thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);

                thumbData = outputStream.toByteArray();
            }

            return PairMaps.of(
                new KeyValue<>("w", width),
                new KeyValue<>("h", height),
                new KeyValue<>("dur", duration / 1000.0),
                new KeyValue<>("thumb", thumbData));
        } finally {
            try {
                retriever.release();
            } catch (final Exception ignored) {}
        }
    }

    /**
     * Receives parsed intent data as soon as it arrives. While this field is null, onNewIntent
     * stores the data in pendingData instead.
     */
    @Nullable
    public MessageListener chatListener;

    /**
     * Completed at most once with the grant result for request code 41, then cleared.
     */
    @Nullable
    public MethodResult permissionCallback;

    /**
     * Holds only the most recent parsed intent data not yet delivered, so a newer intent
     * overwrites it.
     */
    @Nullable
    public Map<String, Object> pendingData;


    /**
     * Копирует файл в общедоступное хранилище: до Android 10 — в «Загрузки», начиная с Android 10 —
     * в папку, выбранную по MIME-типу файла.
     *
     * @return {@code true}, если файл скопирован.
     */
    public final boolean saveToDownloads(final String filePath, final String displayName, final String mimeType) throws IOException {
        final File sourceFile = new File(filePath);

        // A missing source file returns false without touching storage.
        if (sourceFile.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final KeyValue<Uri, String> destination;

                // The MIME type picks the collection and the relative folder: images and videos go
                // to an app subfolder of Pictures or Movies, and anything else goes to Downloads.
                if (StringSearch.startsWith(mimeType, "image/", false)) {
                    destination = new KeyValue<>(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), Environment.DIRECTORY_PICTURES + "/O. Message");
                } else if (StringSearch.startsWith(mimeType, "video/", false)) {
                    destination = new KeyValue<>(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), Environment.DIRECTORY_MOVIES + "/O. Message");
                } else {
                    destination = new KeyValue<>(WindowUtils.getDownloadsUri(), Environment.DIRECTORY_DOWNLOADS);
                }

                final ContentValues values = new ContentValues();

                values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, destination.second);
                // IS_PENDING 1 keeps the new entry hidden from other apps while its bytes are
                // written. It is set back to 0 only after the copy returns.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);

                final Uri fileUri = getContentResolver().insert(destination.first, values);
                // If the insert or opening the output stream returns null, control falls through
                // to the final return false.
                if (fileUri != null) {

                    final OutputStream outputStream = getContentResolver().openOutputStream(fileUri);
                    if (outputStream != null) {

                        try (final OutputStream output = outputStream; final FileInputStream inputStream = new FileInputStream(sourceFile)) {
                            StreamUtils.copyTo(inputStream, output, 8192);
                        }


                        values.clear();
                        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                        getContentResolver().update(fileUri, values, null, null);

                        return true;
                    }
                }
            } else if (PermissionCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 0);
                return false;
            } else {
                final File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                //noinspection ResultOfMethodCallIgnored
                outputDir.mkdirs();


                // Picks the first unused name by inserting a counter before the extension,
                // starting at 1 and increasing by one for each name already taken.
                int copyAttempts = 1;
                File outputFile = new File(outputDir, displayName);
                while (outputFile.exists()) {
                    final int indexOfDot = StringUtils.lastIndexOf(displayName, '.', 0, 6);
                    outputFile = new File(outputDir,
                        (indexOfDot != -1 ? displayName.substring(0, indexOfDot) : displayName) + " (" + copyAttempts + ')'
                        + (StringUtils.contains(displayName, '.') ? ("." + StringUtils.substringAfterLast(displayName, '.', displayName)) : ""));

                    ++copyAttempts;
                }


                // The source is checked again here. A directory source only creates an empty
                // directory at the target, while a regular file is streamed into the new file.
                if (!sourceFile.exists()) {
                    throw new FileCopyException(sourceFile, null, "The source file doesn't exist.");
                } else if (outputFile.exists()) {
                    throw new FileCopyException(sourceFile, outputFile, "The destination file already exists.");
                } else if (sourceFile.isDirectory()) {
                    if (outputFile.mkdirs()) {
                        return true;
                    } else {
                        throw new DirectoryCreateException(sourceFile, outputFile, "Failed to create target directory.");
                    }
                } else {
                    final File parent = outputFile.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }

                    try (final FileInputStream input = new FileInputStream(sourceFile); final FileOutputStream output = new FileOutputStream(outputFile)) {
                        StreamUtils.copyTo(input, output, 8192);
                    }

                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge drawing is enabled only on Android 10 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowUtils.applyEdgeToEdge(getWindow());
        }
    }

    @Override
    public final void onNewIntent(@NonNull final Intent newIntent) {
        // Fails fast with a NullPointerException if the intent is null.
        newIntent.getClass();

        super.onNewIntent(newIntent);
        // setIntent makes getIntent return this newest intent, whose consumed extra or data has
        // already been removed once the parse below runs on the same object.
        setIntent(newIntent);

        final Map<String, Object> parsedData = parseIntentExtras(newIntent);
        if (parsedData != null) {
            if (chatListener != null) {
                chatListener.onMessage(parsedData);
            } else {
                pendingData = parsedData;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        permissions.getClass();
        grantResults.getClass();

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 41 is handled here, and an empty or denied first result is reported as
        // false.
        if (requestCode == 41) {
            if (permissionCallback != null) {
                permissionCallback.success(grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
            permissionCallback = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The flag is set before the service is notified, so it already holds the new value when
        // the posted task runs.
        AppState.foreground = true;
        final MessagingService service = MessagingService.instance;
        if (service != null) {
            // The task is posted to the service's handler rather than run directly, so it executes
            // on that handler's thread. If no service instance exists, the service is started
            // instead.
            service.handler.post(new PendingTask(service, 1));
        } else if (AppState.foreground) {
            ServiceStarter.start(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Mirrors onStart, with the foreground flag cleared.
        AppState.foreground = false;
        final MessagingService service = MessagingService.instance;
        if (service != null) {
            service.handler.post(new PendingTask(service, 1));
        } else if (AppState.foreground) {
            ServiceStarter.start(this);
        }
    }

}
