/*
 * Passes its WrapperOptions unchanged to BaseWrapper and adds no members of its own.
 */
package unnamed;

public final class ConfigWrapper extends BaseWrapper {

    public ConfigWrapper(WrapperOptions options) {
        super(options);
    }
}
