/*
 * Base class that fixes an int type code for each subclass instance.
 */
package unnamed;

public abstract class IndexedValueBase {
    public final int type;

    public IndexedValueBase(int type) {
        this.type = type;
    }
}
