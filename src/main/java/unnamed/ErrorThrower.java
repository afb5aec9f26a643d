/*
 * Callers invoke maybeThrowError to surface a pending load failure.
 */
package unnamed;

/** Throws the error a manifest load hit, if any. */
public interface ErrorThrower {
    void maybeThrowError();
}
