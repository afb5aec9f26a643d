/*
 * Starts MessagingService from any context through an explicit intent, picking the start call by
 * the device's API level.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import pro.obleno.omessage.MessagingService;

public final class ServiceStarter {
    // MessagingService is a foreground service, so from API 26 it is started as one.
    public static void start(Context context) {
        Intent intent = new Intent(context, MessagingService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android then expects the service to call startForeground soon.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
