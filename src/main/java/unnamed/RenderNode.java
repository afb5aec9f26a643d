/*
 * Every field is fixed at construction except snapshot, which starts as null and is changed
 * through RenderState.update; children receives the entries that RenderState passes in.
 */
package unnamed;

import java.util.List;

/**
 * A node of a render tree: its child entries from the first one, and the last snapshot applied.
 */
public class RenderNode {
    public final RenderSchema schema;
    public final List<?> children;
    public final RenderNode first;
    public final RenderOptions options;
    public Object snapshot;

    public RenderNode(RenderSchema schema, List<?> children, RenderNode first, RenderOptions options) {
        this.schema = schema;
        this.children = children;
        this.first = first;
        this.options = options;
    }
}
