/*
 * One shared RegistryState, reached through the INSTANCE singleton.
 */
package unnamed;

public final class RegistryHost {
    public static final RegistryHost INSTANCE = new RegistryHost();
    public final RegistryState bindings = new RegistryState();
}
