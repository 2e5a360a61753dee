/*
 * Shows three switches for the call feature, its timer and the hide-DC option, each mirroring its
 * own stored flag. The order in onCreate is the same as on the other config screens:
 * EdgeToEdgeHelper.enable, super.onCreate, the layout, then OverlayPermissions.configure. Only then
 * are views read and the listeners bound.
 */
package com.brasavel.dynamic.notch.activities.configs;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.brasavel.dynamic.notch.R;

import app.ui.click.ActionClickListener;
import listeners.ConfigNavToggleListener;
import listeners.ConfigShakeToggleListener;
import listeners.ConfigToggleListener;

import unnamed.EdgeToEdgeHelper;
import unnamed.Prefs;
import unnamed.OverlayPermissions;

public class ConfigCallActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this, null, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_call);
        OverlayPermissions.configure(this);

        SwitchCompat activator = findViewById(R.id.service_activator);
        SwitchCompat activatorTimer = findViewById(R.id.service_timer_activator);
        SwitchCompat activatorHideDC = findViewById(R.id.service_hide_dc_activator);
        // All three states are restored before any listener is attached, so loading the saved
        // values writes nothing back.
        activator.setChecked(Prefs.get(this).callEnabled);
        activatorTimer.setChecked(Prefs.get(this).callTimerEnabled);
        activatorHideDC.setChecked(Prefs.get(this).hideDcEnabled);

        // Each switch gets its own listener holding this activity, so toggling one flag never
        // touches the other two.
        activator.setOnCheckedChangeListener(new ConfigToggleListener(this, 0));

        activatorTimer.setOnCheckedChangeListener(new ConfigNavToggleListener(this, 0));

        activatorHideDC.setOnCheckedChangeListener(new ConfigShakeToggleListener(this, 0));

        findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 3));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // The system back press disables this callback and closes the screen, separately
                // from the back view's listener.
                setEnabled(false);
                ConfigCallActivity.this.finish();
            }
        });
    }
}
