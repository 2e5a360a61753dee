/*
 * Shows one switch that mirrors the stored navigation flag, plus two exits. EdgeToEdgeHelper.enable
 * and super.onCreate run before the layout is inflated. OverlayPermissions.configure then runs
 * before the switch is found, restored and bound.
 */
package com.brasavel.dynamic.notch.activities.configs;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.brasavel.dynamic.notch.R;

import app.ui.click.ActionClickListener;
import listeners.ConfigNavToggleListener;

import unnamed.EdgeToEdgeHelper;
import unnamed.Prefs;
import unnamed.OverlayPermissions;

public class ConfigNavActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this, null, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_nav);
        OverlayPermissions.configure(this);

        SwitchCompat activator = findViewById(R.id.service_activator);
        // The saved value is applied before the listener is attached, so restoring it does
        // not trigger the listener.
        activator.setChecked(Prefs.get(this).navEnabled);

        activator.setOnCheckedChangeListener(new ConfigNavToggleListener(this, 1));

        findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 3));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // This handles the system back press by disabling the callback and finishing,
                // separately from the back view's listener.
                setEnabled(false);
                ConfigNavActivity.this.finish();
            }
        });
    }
}
