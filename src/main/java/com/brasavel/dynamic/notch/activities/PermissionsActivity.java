/*
 * Shows switches for overlay, notification and battery-optimization access, and refreshes them
 * from the system on each resume. When the user comes back with overlay and notifications both
 * newly on, it requests any missing phone or contacts permission, sets a pending refresh in Prefs
 * and shows a dialog.
 */
package com.brasavel.dynamic.notch.activities;

import android.Manifest;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.brasavel.dynamic.notch.R;

import app.ui.click.ActionClickListener;

import unnamed.EdgeToEdgeHelper;
import unnamed.OverlayPermissions;
import unnamed.PermissionCheck;
import unnamed.PermissionRequester;
import unnamed.PermissionsDialog;
import unnamed.Prefs;

public class PermissionsActivity extends AppCompatActivity implements PermissionRequester.Callback {
    public SwitchCompat drawOverSwitch;
    public SwitchCompat notifSwitch;
    public SwitchCompat batterySwitch;
    public PermissionRequester permissionRequester;

    /**
     * Stays true until the end of the first onResume, so the resume that follows onCreate only
     * fills in the switches.
     */
    public boolean firstResume = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this, null, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        OverlayPermissions.configure(this);
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS};
        permissionRequester = new PermissionRequester(this, permissions, this);

        drawOverSwitch = findViewById(R.id.draw_over);
        notifSwitch = findViewById(R.id.perm_notif);
        batterySwitch = findViewById(R.id.perm_bo);

        findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 3));

        findViewById(R.id.help).setOnClickListener(new ActionClickListener(this, 19));

        findViewById(R.id.draw_over_c).setOnClickListener(new ActionClickListener(this, 2));
        findViewById(R.id.perm_bo_c).setOnClickListener(new ActionClickListener(this, 26));
        findViewById(R.id.perm_notif_c).setOnClickListener(new ActionClickListener(this, 27));
    }

    @Override public final void onResume() {
        super.onResume();

        // This is read before the switches are refreshed, so it reflects what the user last saw:
        // true if overlay or notifications were off.
        boolean showSuggestion = !firstResume && (!drawOverSwitch.isChecked() || !notifSwitch.isChecked());

        drawOverSwitch.setChecked(OverlayPermissions.hasAccessibility(this));
        notifSwitch.setChecked(OverlayPermissions.hasNotification(this));

        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        batterySwitch.setChecked(pm.isIgnoringBatteryOptimizations(packageName));

        // Example: the switches showed overlay off and notifications on. After the user returns
        // with overlay granted, both read on, so the follow-up below runs.
        if (!this.firstResume && showSuggestion && this.drawOverSwitch.isChecked() && this.notifSwitch.isChecked()) {

            if (!this.isFinishing()) {
                PermissionRequester.State state = this.permissionRequester.state;
                String[] permissions = state.permissions;

                // Requests at most once, because the loop stops at the first permission not yet
                // granted.
                for (String permission : permissions) {
                    if (!PermissionCheck.isGranted(state.context, permission)) {
                        this.permissionRequester.state.request();
                        break;
                    }
                }
            }

            Prefs prefs = Prefs.get(this);
            // The flag is set on the object returned by Prefs.get before Prefs.save is called with
            // this activity.
            prefs.pendingRefresh = true;
            Prefs.save(this);

            new PermissionsDialog(this).show();
        }
        firstResume = false;
    }

    /**
     * Nothing follows a grant on this screen; the request is made only from onResume.
     */
    @Override public final void onPermissionsGranted() {}
}
