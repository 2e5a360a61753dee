/*
 * Runtime permissions the overlay uses: whether they are granted, and asking for those missing.
 */
package unnamed;

import android.Manifest;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionChecker {
    /** What the overlay's call panel needs: the phone state and the contacts' names. */
    private static final String[] OVERLAY_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS};

    private PermissionChecker() {}

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!PermissionCheck.isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Asks for each permission the overlay uses that is not granted yet. */
    public static void requestAll(AppCompatActivity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : OVERLAY_PERMISSIONS) {
            if (!PermissionCheck.isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        }
    }
}
