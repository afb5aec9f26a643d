/*
 * Makes a new Pool with the given maximum size on every call.
 */
package unnamed;

public final class PoolFactory {
    public static Pool create(int maxSize) {
        return new Pool(maxSize);
    }
}
