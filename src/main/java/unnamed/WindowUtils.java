/*
 * Lets an activity window draw under transparent system bars, and gives the MediaStore downloads
 * collection on the primary external volume.
 */
package unnamed;

import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

// API 29+ helpers of the activity.
public final class WindowUtils {
    // The app draws behind transparent system bars.
    public static void applyEdgeToEdge(Window window) {
        // LAYOUT_STABLE together with the two LAYOUT flags lets content extend under the status
        // and navigation bars while the bars stay visible.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Otherwise the system may draw a scrim behind the transparent navigation bar, and the bar
        // would not look clear.
        window.setNavigationBarContrastEnforced(false);
    }

    public static Uri getDownloadsUri() {
        // MediaStore.Downloads exists only from API 29, so callers must check the SDK level before
        // calling this.
        return MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
    }
}
