/*
 * Gathers a notification's fields in public mutable fields; build then copies them into the
 * platform Notification.Builder, adds an inbox style when one is set, and merges the collected
 * flags into the result. The notification field only carries the small icon and the flag bits:
 * build reads from it but returns a new Notification. textOf stands apart from these fields, so
 * callers must cut long text themselves before they assign it.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** Collects a notification's fields and builds it with the platform's Notification.Builder. */
public final class NotificationBuilder {
    /**
     * textOf keeps at most this many characters, so a 6000-character text becomes its first 5120.
     */
    private static final int MAX_TEXT_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    // Holds the small icon and the flags.
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    /**
     * True by default, so the timestamp shows unless a caller clears it.
     */
    public boolean showWhen = true;
    public int priority;
    public PendingIntent contentIntent;
    public int color;
    public String category;
    public int number;
    public String groupKey;
    public boolean groupSummary;
    public int groupAlertBehavior;
    public InboxStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Cuts an over-long text to the length a notification keeps. */
    public static CharSequence textOf(CharSequence text) {
        // Null, and any text up to the limit, comes back as the same object.
        return text != null && text.length() > MAX_TEXT_LENGTH ? text.subSequence(0, MAX_TEXT_LENGTH) : text;
    }

    public void addFlag(int flag) {
        // Bits only accumulate through OR and are never cleared here; build copies them onto the
        // notification it makes.
        notification.flags |= flag;
    }

    public void setStyle(InboxStyle style) {
        this.style = style;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        // Channels exist from API 26 onward; older versions use the deprecated constructor, and
        // channelId goes unused there.
        var builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setShowWhen(showWhen)
                .setPriority(priority)
                .setContentIntent(contentIntent)
                .setColor(color)
                .setCategory(category)
                .setNumber(number)
                .setGroup(groupKey)
                .setGroupSummary(groupSummary);
        // Group alert behavior can be set only from API 26 onward, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setGroupAlertBehavior(groupAlertBehavior);
        }
        if (style != null) {
            var inbox = new Notification.InboxStyle().setBigContentTitle(style.bigContentTitle);
            for (var line : style.lines) {
                inbox.addLine(line);
            }
            // The summary text is applied only when the style marks it as set.
            if (style.summaryTextSet) {
                inbox.setSummaryText(style.summaryText);
            }
            builder.setStyle(inbox);
        }
        var built = builder.build();
        // The flags are OR-ed on after build, so the collected bits add to the flags the builder
        // set instead of replacing them.
        built.flags |= notification.flags;
        return built;
    }
}
