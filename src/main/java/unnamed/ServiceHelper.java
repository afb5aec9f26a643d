/*
 * Static helper that puts a service into the foreground with a notification; the private
 * constructor blocks instances.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class ServiceHelper {
    private ServiceHelper() {
    }

    /** API 34+: enters the foreground with the dataSync type the manifest declares. */
    public static void showForeground(Service service, Notification notification) {
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
