/*
 * Prepares bitmaps for barcode scanning.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapTransforms {
    // A copy with the colours inverted, so that light codes on a dark ground scan too.
    public static Bitmap apply(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds width*height ints, so a large bitmap needs a large temporary array.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // XOR with 0x00FFFFFF flips red, green and blue and keeps alpha, e.g. 0xFF102030
            // becomes 0xFFEFDFCF.
            pixels[i] ^= 0x00FFFFFF;
        }
        // A new bitmap is returned; the input is left unchanged.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
