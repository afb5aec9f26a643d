/*
 * Creates the app's three notification channels and keeps the waiting message lines for each chat
 * id. clearChat removes a chat's lines and cancels its notification, and it also cancels the group
 * summary once at most one chat is left. messageGroups is static but guarded by the INSTANCE lock,
 * so all access to it must synchronize on INSTANCE.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.List;

/**
 * The notification channels and the lines waiting per chat. INSTANCE is the lock that guards
 * messageGroups.
 */
public final class NotificationChannels {
    public static final NotificationChannels INSTANCE = new NotificationChannels();
    // Chat id -> the lines of its notification.
    public static final HashMap<Long, List<String>> messageGroups = new HashMap<>();

    private NotificationChannels() {
    }

    public static void createChannels(Context context) {
        // Channels exist only from API 26 onward, so older versions have nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        var manager = new NotificationSender(context).notificationManager;
        manager.createNotificationChannel(new NotificationChannel("service", "Фоновая связь", NotificationManager.IMPORTANCE_MIN));
        manager.createNotificationChannel(new NotificationChannel("messages", "Сообщения", NotificationManager.IMPORTANCE_HIGH));
        var silent = new NotificationChannel("messages_silent", "Сообщения без звука", NotificationManager.IMPORTANCE_LOW);
        // The silent channel has its sound cleared explicitly, on top of its low importance.
        silent.setSound(null, null);
        manager.createNotificationChannel(silent);
    }

    /** Drops a chat's lines and notification; the summary goes when no more than one chat waits. */
    public void clearChat(Context context, long chatId) {
        synchronized (this) {
            messageGroups.remove(chatId);
            // Chat ids are mapped into int range by taking them modulo 2,000,000,000 and adding
            // 1000; 2000000005 gives 1005, and a negative id such as -5 gives 995.
            var manager = new NotificationSender(context).notificationManager;
            // The same id as MessagingService.showNotification uses.
            manager.cancel((int) (chatId % 2_000_000_000L) + 1000);
            // The size is read after the removal, so clearing one of two chats leaves one and also
            // cancels the summary with id 2.
            if (messageGroups.size() <= 1) {
                manager.cancel(2);
            }
        }
    }
}
