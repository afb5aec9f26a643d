/*
 * Holds one fixed SchemaContext.
 */
package unnamed;

public final class RenderOwner {
    public final SchemaContext context;

    public RenderOwner(SchemaContext context) {
        this.context = context;
    }
}
