/*
 * Helpers for font data on disk: copyResource and copyStream write a raw resource or stream into a
 * file, and createTempFile finds a fresh file name in the cache directory for that data.
 * mapUriToBuffer maps the content behind a content Uri into memory. Most failures show up as a
 * false or null result rather than an exception, so callers must check what they get back.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public abstract class FontFileUtil {
    /**
     * Opens the raw resource, copies it with copyStream and always closes the input. An error on
     * close is ignored. The result is copyStream's result.
     */
    public static boolean copyResource(File file, Resources resources, int resId) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resId);
            return copyStream(file, inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
        }
    }

    /**
     * Overwrites the file with the stream's bytes in chunks of 1024. Returns false and logs the
     * message on any IOException, and the file may then hold only part of the data. The stream
     * itself is left open for the caller to close.
     */
    public static boolean copyStream(File file, InputStream inputStream) {
        // The write may run on a thread where StrictMode flags disk writes. The earlier policy is
        // put back in finally, whichever way the method exits.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused) {
                }
            }
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * Returns null if there is no cache directory, or if none of the 100 candidate names can be
     * newly created.
     */
    public static File createTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // For example, pid 1234 and tid 56 give the names .font1234-56-0 to .font1234-56-99.
        // createNewFile succeeds only for a name that does not exist yet, so a file that is
        // already there is never returned.
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException unused) {
            }
        }
        return null;
    }

    /**
     * Maps the whole file read-only, from offset 0 to its size. A Java mapped buffer stays usable
     * after its channel is closed, so both the stream and the descriptor are closed before the
     * buffer is returned. Only an IOException becomes a null result, as does a null descriptor.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r", null);
            MappedByteBuffer buffer;
            try {
                if (descriptor == null) {
                    return null;
                }
                FileInputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor());
                try {
                    FileChannel channel = fileInputStream.getChannel();
                    buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
                } catch (Throwable error) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                fileInputStream.close();
            } catch (Throwable error) {
                // Closes the descriptor on any failure, and the original error keeps any close
                // failure as suppressed.
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            descriptor.close();
            return buffer;
        } catch (IOException unused) {
            return null;
        }
    }
}
