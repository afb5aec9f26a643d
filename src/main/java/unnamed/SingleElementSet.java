/*
 * Set of exactly one element, answering every query from that element.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

public final class SingleElementSet extends ImmutableSet {
    public final Object element;

    public SingleElementSet(Object element) {
        this.element = element;
    }

    @Override
    public boolean contains(Object obj) {
        // Calls equals on the stored element, so element must not be null.
        return element.equals(obj);
    }

    @Override
    public Iterator iterator() {
        return Collections.singleton(element).iterator();
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public boolean isView() {
        return false;
    }

    @Override
    public int hashCode() {
        // Matches Set's hash rule, the sum of member hashes, for a single member.
        return element.hashCode();
    }
}
