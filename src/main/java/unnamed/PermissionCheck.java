/*
 * Whether one runtime permission is granted.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Reports whether one runtime permission is held by comparing ContextCompat.checkSelfPermission
 * with PERMISSION_GRANTED; PermissionChecker calls it for each permission it checks or requests.
 */
public final class PermissionCheck {
    private PermissionCheck() {}

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
