/*
 * One shared ListenableResult, completed with null when the class loads.
 */
package unnamed;

public final class ImmediateResults {
    public static final ListenableResult NULL_RESULT = new ListenableResult();

    static {
        NULL_RESULT.complete(null);
    }
}
