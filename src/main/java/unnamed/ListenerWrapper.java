/*
 * Immutable wrapper of a ListenerSource, made only through wrap; each call returns a new instance.
 */
package unnamed;

public final class ListenerWrapper {
    public final ListenerSource source;

    private ListenerWrapper(ListenerSource source) {
        this.source = source;
    }

    public static ListenerWrapper wrap(ListenerSource source) {
        return new ListenerWrapper(source);
    }
}
