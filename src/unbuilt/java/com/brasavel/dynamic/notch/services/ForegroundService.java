/*
 * Keeps a started Android service in the foreground with a low-importance notification, then
 * creates a NotchOverlay on the service's context and tears it down in onDestroy. The overlay is
 * built only after startForeground, and destroyed before the superclass cleanup.
 */
package com.brasavel.dynamic.notch.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import com.brasavel.dynamic.notch.R;

import overlay.NotchOverlay;

import y.n;

public class ForegroundService extends Service {

    /**
     * Set at the end of onCreate and nulled in onDestroy, so it is null if onCreate failed early
     * or the service was destroyed.
     */
    public NotchOverlay notchOverlay;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so this service can only be started, not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both branches call startForeground with a nonzero id (2 here, 1 below), since id 0 is
        // rejected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create notification channel (Android 8.0+)
            NotificationChannel channel = new NotificationChannel(
                    "example.permanence", "Background Service",
                    NotificationManager.IMPORTANCE_MIN
            );

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            // Uses the same channel id registered above, so the notification lands on that
            // channel.
            n.c_2 builder =
                    new n.c_2(this, "example.permanence");
            builder.e(2, true); // mark the notification as ongoing
            builder.d("Service running");
            builder.c("Displaying over other apps");
            builder.p.icon = R.drawable.ic_launcher_foreground;
            builder.h = 1; // notification priority
            builder.l = "service";
            Notification notification = builder.a();
            startForeground(2, notification);
        }else {
            // Pre-Oreo (no channel needed)
            startForeground(1, new Notification());
        }

        notchOverlay = new NotchOverlay(this);

    }

    /**
     * Empty override, so configuration changes such as rotation leave the overlay untouched.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDestroy() {
        // Guards against destroying an overlay that was never created.
        if (notchOverlay != null) {
            notchOverlay.destroy();
            notchOverlay = null;
        }
        super.onDestroy();

    }
}
