/*
 * Two match modes, AT_LEAST and EXACT, with an entry list built from values().
 */
package unnamed;

public enum MatchMode {
    AT_LEAST,
    EXACT;

    private static final EntryList $ENTRIES = new ArrayEntryList(values());
}
