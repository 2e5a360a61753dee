/*
 * Shows one switch that mirrors the stored jack flag and offers two ways to leave the screen. The
 * kz2 call and super.onCreate run before the layout is inflated, and OverlayPermissions.check runs
 * before the switch is looked up and bound.
 */
package com.brasavel.dynamic.notch.activities.configs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.brasavel.dynamic.notch.R;

import unnamed.ConfigJackBackListener;
import unnamed.JackSwitchListener;
import unnamed.kz2;
import unnamed.Prefs;
import unnamed.n36;
import unnamed.OverlayPermissions;

public class ConfigJackActivity extends AppCompatActivity {

    public static final int UNSET = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        kz2.a(this, null, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_jack);
        OverlayPermissions.check(this);

        SwitchCompat activator = findViewById(R.id.service_activator);
        // The saved value is set before JackSwitchListener is attached, so restoring it does not
        // fire the listener.
        activator.setChecked(Prefs.get(this).jackEnabled);
        activator.setOnCheckedChangeListener(new JackSwitchListener((byte) 0, this));

        findViewById(R.id.back).setOnClickListener(new ConfigJackBackListener(this, (byte) 0));
        getOnBackPressedDispatcher().a(this, new n36(true) {
            @Override
            public final void handleOnBackPressed() {
                // This handles the system back press by disabling the callback and finishing,
                // apart from the back view's listener.
                setEnabled(false);
                ConfigJackActivity.this.finish();
            }
        });
    }
}
