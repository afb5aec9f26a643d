/*
 * Helpers that a set class can delegate equals and hashCode to.
 */
package unnamed;

import java.util.Set;

/** Set.equals and Set.hashCode as java.util.Set defines them. */
public final class SetSupport {
    public static boolean setEquals(Set set, Object obj) {
        if (!(obj instanceof Set)) {
            return false;
        }
        Set other = (Set) obj;
        // Equal sizes plus containsAll mean equal members.
        return set.size() == other.size() && set.containsAll(other);
    }

    public static int setHash(Set set) {
        int hash = 0;
        for (Object element : set) {
            // The sum does not depend on order; null counts as 0, and overflow wraps.
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
