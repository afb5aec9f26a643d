// Stands for ML Kit's InputImage (barcode scanning input): a bitmap and how far it is turned.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public final class InputImage {
    public final Bitmap bitmap;
    // Clockwise degrees (0, 90, 180, 270) that turn the bitmap upright.
    public final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    /**
     * Any rotation is accepted here, whereas ML Kit's fromBitmap throws unless the rotation is 0,
     * 90, 180 or 270.
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }
}
