/*
 * Setup shared by image decoders.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class DecoderSettings {
    // Decoded pixels go to the engine, so they are kept in ordinary memory.
    public static void applyTo(ImageDecoder decoder) {
        // Software allocation keeps the pixels readable by the CPU, unlike hardware bitmaps.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
