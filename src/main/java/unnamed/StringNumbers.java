/*
 * For example, "3000000000" gives null from toIntOrNull but 3000000000 from toLongOrNull, because
 * it is past the int range.
 */
package unnamed;

import kotlin.text.StringsKt;

// Decimal numbers parsed from text; null when the text is no such number.
public final class StringNumbers {
    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
