// Stands for ML Kit's Barcode (barcode scanning result): the value a code holds.
package com.google.mlkit.vision.barcode.common;

/**
 * Only the raw value is kept here, while ML Kit's Barcode also reports format, bounding box and
 * value type.
 */
public final class Barcode {
    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
