/*
 * Holds one call's method name and raw arguments, and reads single arguments from them by key.
 */
package unnamed;

import java.util.Map;

// A call on the method channel: the method's name and its arguments (a Map, or null).
public final class MethodInvocation {
    public final String method;
    public final Object arguments;

    public MethodInvocation(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        // A null arguments object gives null for every key; an arguments object that is not a Map
        // throws ClassCastException.
        return arguments == null ? null : ((Map<?, ?>) arguments).get(key);
    }
}
