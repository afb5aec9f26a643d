/*
 * Pairs a RenderState with a RenderSchema; both are fixed at construction.
 */
package unnamed;

public final class SchemaContext {
    public final RenderState state;
    public final RenderSchema schema;

    public SchemaContext(RenderState state, RenderSchema schema) {
        this.state = state;
        this.schema = schema;
    }
}
