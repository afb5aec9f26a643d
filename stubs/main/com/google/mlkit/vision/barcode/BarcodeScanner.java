// Stands for ML Kit barcode scanning: the served ZXing decoder reads the codes from the pixels.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListenableResult;

/**
 * Decoding runs on the caller's thread, and the result is complete when it is returned. ML Kit's
 * process instead hands back a Task that completes after detection.
 */
public final class BarcodeScanner {
    // A result holding the list of every barcode found in the image (empty when there is none).
    public ListenableResult process(InputImage image) {
        int width = image.bitmap.getWidth();
        int height = image.bitmap.getHeight();
        int[] pixels = new int[width * height];
        image.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Turned upright a quarter clockwise at a time.
        for (int turn = image.rotationDegrees / 90 % 4; turn > 0; turn--) {
            int[] turned = new int[pixels.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + height - 1 - y] = pixels[y * width + x];
                }
            }
            pixels = turned;
            int side = width;
            width = height;
            height = side;
        }
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        List<Barcode> barcodes = new ArrayList<>();
        try {
            for (Result found : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binary)) {
                barcodes.add(new Barcode(found.getText()));
            }
        } catch (NotFoundException ignored) {
        }
        ListenableResult result = new ListenableResult();
        result.complete(barcodes);
        return result;
    }
}
