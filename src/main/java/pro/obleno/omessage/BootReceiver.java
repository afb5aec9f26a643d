/*
 * Starts the background service through ServiceStarter when the system reports boot completion, a
 * quick-boot power-on, or an update of this app's package.
 */
package pro.obleno.omessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import unnamed.ServiceStarter;

public final class BootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, @Nullable final Intent intent) {

        // Fails fast with a NullPointerException if the context is null.
        context.getClass();

        // A null intent or action is ignored, as is any other action.
        final String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case Intent.ACTION_BOOT_COMPLETED:
                case Intent.ACTION_MY_PACKAGE_REPLACED:
                case "android.intent.action.QUICKBOOT_POWERON":
                    ServiceStarter.start(context);
                    break;
            }
        }

    }

}
