/*
 * The screens' window setup and the probes for the accesses that the overlay needs.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.brasavel.dynamic.notch.services.MyAccessibilityService;

public final class OverlayPermissions {
    private OverlayPermissions() {}

    /**
     * Called right after setContentView: with edge-to-edge on, keeps the content clear of the
     * status and navigation bars.
     */
    public static void configure(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }

    /**
     * Whether the app's accessibility service is on: it draws the notch over other apps, so this
     * is the overlay permission.
     */
    public static boolean hasAccessibility(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        ComponentName service = new ComponentName(context, MyAccessibilityService.class);
        for (String name : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the app's notification listener has notification access. */
    public static boolean hasNotification(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
