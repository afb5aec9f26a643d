/*
 * Java-facing wrappers over Kotlin's char searches on strings.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class StringUtils {
    // defaults masks the arguments left at their default: with bit 2 the search starts at the
    // last character instead of startIndex. The search is case-sensitive.
    public static int lastIndexOf(String text, char c, int startIndex, int defaults) {
        // For example, with text "a.b.c", c '.' and defaults 2, the search starts at index 4 and
        // returns 3.
        return StringsKt.lastIndexOf(text, c, (defaults & 2) != 0 ? text.length() - 1 : startIndex, false);
    }

    public static boolean contains(String text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /**
     * Returns the text after the last delimiter, or missing if there is none; for example, "a/b/c"
     * with '/' gives "c".
     */
    public static String substringAfterLast(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }
}
