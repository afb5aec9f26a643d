/*
 * Holds references into a render tree and sets the snapshot on whichever node the node field
 * points to.
 */
package unnamed;

public final class RenderState {
    public ImmutableEntries entries;
    public RenderNode firstNode;
    public RenderNode currentNode;
    public RenderNode node;
    public RenderOptions options;

    public static RenderNode createNode(RenderSchema schema, ImmutableEntries entries, RenderNode first, RenderOptions options) {
        // The ImmutableEntries are passed on as the node's children list.
        return new RenderNode(schema, entries, first, options);
    }

    public void update(Object snapshot) {
        // node must be set first, or this throws NullPointerException.
        node.snapshot = snapshot;
    }
}
