/*
 * Joins any number of values into one string through a single StringBuilder.
 */
package unnamed;

public final class CommonHelpers {
    /** The arguments' texts joined, null as "null". */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
