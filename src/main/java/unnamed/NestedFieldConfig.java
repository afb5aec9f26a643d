/*
 * Pairs a field number with its NestedFieldMode; both are fixed at construction.
 */
package unnamed;

/** A message field: its number and its integer encoding. */
public final class NestedFieldConfig {
    public final int number;
    public final NestedFieldMode mode;

    public NestedFieldConfig(int number, NestedFieldMode mode) {
        this.number = number;
        this.mode = mode;
    }
}
