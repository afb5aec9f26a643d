/*
 * Immutable pair of a value and an index, with the type code passed to IndexedValueBase.
 */
package unnamed;

public final class TypedValueHolder extends IndexedValueBase {

    public final Object value;
    public final int index;

    public TypedValueHolder(Object value, int index, int type) {
        super(type);
        this.value = value;
        this.index = index;
    }
}
