/*
 * Four compliance states, Unknown first, with their values kept as entries.
 */
package unnamed;

public enum ComplianceStatus {
    Unknown,
    Fixed,
    NotApplicable,
    NotFixed;

    private static final EntryList $ENTRIES = new ArrayEntryList(values());

    private ComplianceStatus() {
    }
}
