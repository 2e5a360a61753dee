/*
 * Shows one switch that mirrors the stored jack flag and offers two ways to leave the screen. The
 * EdgeToEdgeHelper.enable and super.onCreate run before the layout is inflated, and
 * OverlayPermissions.configure runs before the switch is looked up and bound.
 */
package com.brasavel.dynamic.notch.activities.configs;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.brasavel.dynamic.notch.R;

import app.ui.click.ActionClickListener;
import listeners.ConfigJackToggleListener;

import unnamed.EdgeToEdgeHelper;
import unnamed.Prefs;
import unnamed.OverlayPermissions;

public class ConfigJackActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this, null, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_jack);
        OverlayPermissions.configure(this);

        SwitchCompat activator = findViewById(R.id.service_activator);
        // The saved value is set before the listener is attached, so restoring it does not
        // fire the listener.
        activator.setChecked(Prefs.get(this).jackEnabled);
        activator.setOnCheckedChangeListener(new ConfigJackToggleListener(this, 0));

        findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 3));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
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
