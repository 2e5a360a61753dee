package com.brasavel.dynamic.notch;

import android.content.Context;
import android.provider.Settings;

/** Grants or withdraws the two accesses that the notch needs, as the system settings record them. */
public final class Access {
    private Access() {}

    public static void set(Context context, boolean accessibility, boolean notifications) {
        String pkg = context.getPackageName();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                accessibility ? pkg + "/" + pkg + ".services.MyAccessibilityService" : "");
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                notifications ? pkg + "/" + pkg + ".services.NotificationListener" : "");
    }
}
