/*
 * A TextView subclass built from code, with no state of its own.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

public class AutoSizeTextView extends TextView {
    public AutoSizeTextView(Context context) {
        super(context);
    }
}
