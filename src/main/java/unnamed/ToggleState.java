/*
 * Four states with ordinals 0 to 3, from UNSPECIFIED to PREVIEW, with an entry list and a single
 * shared Companion.
 */
package unnamed;

public enum ToggleState {
    UNSPECIFIED,
    OFF,
    ON,
    PREVIEW;

    private static final EntryList $ENTRIES = new ArrayEntryList(values());
    public static final ToggleStateCompanion Companion = new ToggleStateCompanion();

    ToggleState() {
    }
}
