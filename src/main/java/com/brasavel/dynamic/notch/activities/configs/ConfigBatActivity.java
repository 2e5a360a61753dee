/*
 * Shows one switch that mirrors the stored battery flag, and two ways to leave the screen. onCreate
 * keeps a fixed order: EdgeToEdgeHelper.enable and super.onCreate run first, then the layout is
 * inflated and OverlayPermissions.configure runs before any view is looked up.
 */
package com.brasavel.dynamic.notch.activities.configs;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.brasavel.dynamic.notch.R;

import app.ui.click.ActionClickListener;

import unnamed.BatterySwitchListener;
import unnamed.EdgeToEdgeHelper;
import unnamed.Prefs;
import unnamed.OverlayPermissions;

public class ConfigBatActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this, null, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_batt);
        OverlayPermissions.configure(this);

        SwitchCompat activator = findViewById(R.id.service_activator);
        // The saved value is restored before the listener is attached, so setting it here never
        // triggers BatterySwitchListener.
        activator.setChecked(Prefs.get(this).batteryEnabled);
        activator.setOnCheckedChangeListener(new BatterySwitchListener(this));

        findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 3));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // The system back press only disables this callback and finishes, while the
                // on-screen back view has its own listener.
                setEnabled(false);
                ConfigBatActivity.this.finish();
            }
        });
    }
}
