/*
 * Converts a camera frame's RGBA_8888 image to an ARGB_8888 Bitmap pixel by pixel, reading only
 * the first plane.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public final class FrameBitmaps {
    // A frame's image in RGBA_8888 (one plane, 4 bytes a pixel) as an ARGB bitmap.
    public static Bitmap toBitmap(CameraFrame frame) {
        Image image = frame.source.image();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Strides are used instead of width because rows may be padded: with rowStride
                // 2560 and pixelStride 4, pixel (3,1) starts at byte 2572.
                int at = y * plane.getRowStride() + x * plane.getPixelStride();
                // Bytes R, G, B and A are repacked as A<<24|R<<16|G<<8|B; & 0xFF stops bytes above
                // 127 from sign-extending.
                pixels[y * width + x] = (buffer.get(at + 3) & 0xFF) << 24 | (buffer.get(at) & 0xFF) << 16 | (buffer.get(at + 1) & 0xFF) << 8 | (buffer.get(at + 2) & 0xFF);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
