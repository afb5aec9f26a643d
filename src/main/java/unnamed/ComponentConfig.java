/*
 * A component's configuration: the factory that builds the component from a CreationContext.
 */
package unnamed;

public final class ComponentConfig {
    public final Factory factory;

    public ComponentConfig(Factory factory) {
        this.factory = factory;
    }

    public interface Factory {
        Object create(CreationContext context);
    }
}
