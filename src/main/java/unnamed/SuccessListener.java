/*
 * One-method callback, so a lambda can implement it.
 */
package unnamed;

// Told the value of a result that succeeded.
public interface SuccessListener {
    void forwardValue(Object value);
}
