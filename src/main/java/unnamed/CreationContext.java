/*
 * What ComponentConfig.Factory.create receives: the config and the owner together.
 */
package unnamed;

// What a component's factory is given: its config and the owner it is created for.
public final class CreationContext {
    public final ComponentConfig config;
    public final ComponentOwner owner;

    public CreationContext(ComponentConfig config, ComponentOwner owner) {
        this.config = config;
        this.owner = owner;
    }
}
