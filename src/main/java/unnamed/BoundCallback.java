/*
 * Pairs an owner with a tag that says which kind of owner it is.
 */
package unnamed;

/** A session callback bound to its owner; the tag tells which owner kind it serves. */
public final class BoundCallback {
    public final int tag;
    public final Object owner;

    public BoundCallback(int tag, Object owner) {
        this.tag = tag;
        this.owner = owner;
    }
}
