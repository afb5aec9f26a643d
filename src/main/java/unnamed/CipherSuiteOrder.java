/*
 * One shared comparator that orders by name, used by every caller.
 */
package unnamed;

public final class CipherSuiteOrder {
    public static final NameComparator BY_NAME = new NameComparator();
}
