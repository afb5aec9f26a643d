/*
 * Wraps permission checks for this process and permission requests through an activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public final class PermissionCompat {
    // PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process.
    public static int checkSelfPermission(Context context, String permission) {
        // Checks against this process's pid and uid, so the result reflects the app's own grants.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    // The answer comes to the activity's onRequestPermissionsResult with the same request code.
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Activity.requestPermissions exists from API 23 onward, so it can be called only there.
        activity.requestPermissions(permissions, requestCode);
    }
}
