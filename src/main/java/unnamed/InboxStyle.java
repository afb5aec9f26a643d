/*
 * Plain mutable holder of an inbox notification's lines, expanded title and summary text, set
 * directly by callers.
 */
package unnamed;

import java.util.List;

/** The expanded inbox layout of a message notification: one line per text. */
public final class InboxStyle {
    public List<CharSequence> lines;
    public CharSequence bigContentTitle;
    public CharSequence summaryText;
    public boolean summaryTextSet;

    // The argument names the style kind; the inbox (1) is the only one.
    public InboxStyle(int kind) {
    }
}
