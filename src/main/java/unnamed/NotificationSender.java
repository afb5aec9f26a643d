/*
 * Looks up the system NotificationManager once at construction and posts notifications through it
 * by id.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationSender {
    public final NotificationManager notificationManager;

    public NotificationSender(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notify(int id, Notification notification) {
        // Posting again with the same id replaces the earlier notification.
        notificationManager.notify(id, notification);
    }
}
