/*
 * Supplies an EntryList through entries().
 */
package unnamed;

public interface NodeSource {
    EntryList entries();
}
