// Stands in for the Flutter engine's JNI bridge: b is its image-header callback, telling the engine's image generator a decoded image's size.
package io.flutter.embedding.engine;

import android.util.Size;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlutterJNI {
    // The sizes the engine was told, by image generator handle.
    public static final Map<Long, Size> imageHeaders = new ConcurrentHashMap<>();

    public static void b(long handle, int width, int height) {
        imageHeaders.put(handle, new Size(width, height));
    }
}
