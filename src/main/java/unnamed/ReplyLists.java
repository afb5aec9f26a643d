/*
 * Wraps results and errors into the lists the bridge sends back.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Bridge replies: [result] on success, [error class, error text, details] on failure.
public final class ReplyLists {
    public static List<Object> wrapResult(Object result) {
        // The list has a fixed size, and a null result becomes [null].
        return Collections.singletonList(result);
    }

    public static List<Object> wrapError(String[] error) {
        // The list is backed by the given array, so it has exactly that array's length, such as
        // three entries.
        return Arrays.asList((Object[]) error);
    }
}
