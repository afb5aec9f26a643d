/*
 * Hands the resolver a completer before returning, so the result may already be complete.
 */
package unnamed;

public final class FutureAdapters {
    // A new future whose completer the resolver gets at once.
    public static ListenableResult getFuture(FutureResolver resolver) {
        ListenableResult result = new ListenableResult();
        resolver.attachCompleter(new ResultCompleter(result));
        return result;
    }
}
