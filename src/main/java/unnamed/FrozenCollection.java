/*
 * Base of the immutable collections; each one supplies a list view and says whether it is a view.
 */
package unnamed;

import java.util.AbstractCollection;

/** Base of the immutable collections: AbstractCollection's add and remove already refuse. */
public abstract class FrozenCollection extends AbstractCollection {
    /**
     * A shared zero-length array, used by the empty cursor and the empty set.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public abstract FrozenList asList();

    /** True when the collection holds only part of its backing array, so copyOf copies it. */
    public abstract boolean isView();
}
