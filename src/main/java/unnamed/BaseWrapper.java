/*
 * A base class that only keeps the options it was built with.
 */
package unnamed;

public class BaseWrapper {
    public final WrapperOptions options;

    public BaseWrapper(WrapperOptions options) {
        this.options = options;
    }
}
