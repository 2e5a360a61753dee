/*
 * Runtime permissions the overlay uses (whether they are granted, and asking for those missing),
 * and the intro's remote-config keys, analytics events and exit.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.brasavel.dynamic.notch.activities.MainActivity;
import com.zipoapps.premiumhelper.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PermissionChecker {
    /** What the overlay's call panel needs: the phone state and the contacts' names. */
    private static final String[] OVERLAY_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS};

    /** What back does on the intro: "nothing", "close" (skip), or anything else to step back a page. */
    public static final b.Param<String> INTRO_SKIP_MODE = new b.Param<>("intro_skip_mode", "pages");
    public static final b.Param<Boolean> INTRO_SKIP_VISIBLE = new b.Param<>("intro_skip_visible", true);

    private PermissionChecker() {}

    /** Sends an analytics event through the premium helper. */
    public static void logEvent(String name, Map<String, Object> params) {
        b.a.a().logEvent(name, params);
    }

    /** Ends the intro after its exit event, pagesSeen pages in, and goes on to the main screen. */
    public static void reportSkip(Activity intro, int pagesSeen) {
        intro.startActivity(new Intent(intro, MainActivity.class));
        intro.finish();
    }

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
