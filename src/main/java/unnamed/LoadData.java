/*
 * Immutable holder of one int data type code.
 */
package unnamed;

public final class LoadData {
    public final int dataType;

    public LoadData(int dataType) {
        this.dataType = dataType;
    }
}
