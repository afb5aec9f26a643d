/*
 * A shared natural-order comparator for strings; it throws on null.
 */
package unnamed;

import java.util.Comparator;

public final class Comparators {
    public static final Comparator<String> NATURAL = Comparator.naturalOrder();
}
