/*
 * Supplies a value on request by calling the config's factory with a CreationContext built from
 * that config and the owner.
 */
package unnamed;

public final class LazyFactory implements ValueProvider {

    public final ComponentOwner owner;
    public final ComponentConfig config;

    public LazyFactory(ComponentOwner owner, ComponentConfig config) {
        this.owner = owner;
        this.config = config;
    }

    /**
     * Every call runs the factory again; nothing is cached here.
     */
    @Override
    public final Object get() {
        ComponentConfig config = this.config;
        return config.factory.create(new CreationContext(config, this.owner));
    }
}
