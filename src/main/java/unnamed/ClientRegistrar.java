package unnamed;

public abstract class ClientRegistrar {
    /**
     * volatile, so a write on one thread is seen by reads on others.
     */
    public static volatile RegistryState registry;

    // Registers this class's binding once, when the class is loaded.
    static {
        RegistryHost host = RegistryHost.INSTANCE;
        Class<?> classRef = ClassRefs.get();
        IndexedProvider provider = new IndexedProvider(3);
        host.bindings.bind(classRef, new IndexedBinding(13, provider));
    }
}
