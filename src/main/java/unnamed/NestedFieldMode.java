/*
 * DEFAULT is the only mode, so every field shares one encoding.
 */
package unnamed;

/** How a field's integers are encoded. */
public enum NestedFieldMode {
    DEFAULT
}
