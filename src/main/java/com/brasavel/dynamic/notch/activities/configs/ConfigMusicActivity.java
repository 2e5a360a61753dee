/*
 * Shows two switches, one for the music feature and one for rotation, each mirroring its stored
 * flag. onCreate runs EdgeToEdgeHelper.enable, super.onCreate, layout inflation and
 * OverlayPermissions.configure in that order. It then restores both states and only afterwards
 * attaches a separate listener to each switch.
 */
package com.brasavel.dynamic.notch.activities.configs;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.brasavel.dynamic.notch.R;

import app.ui.click.ActionClickListener;
import listeners.ConfigMusicToggleListener;
import listeners.ConfigToggleListener;

import unnamed.EdgeToEdgeHelper;
import unnamed.Prefs;
import unnamed.OverlayPermissions;

public class ConfigMusicActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this, null, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_music);
        OverlayPermissions.configure(this);

        SwitchCompat activator = findViewById(R.id.service_activator);
        SwitchCompat rotation = findViewById(R.id.rotation_activator);
        // Both saved values are applied before the listeners exist, so loading them never calls
        // either listener.
        activator.setChecked(Prefs.get(this).musicEnabled);
        rotation.setChecked(Prefs.get(this).rotationEnabled);

        activator.setOnCheckedChangeListener(new ConfigToggleListener(this, 1));

        // The rotation switch has its own listener, independent of the music switch's state.
        rotation.setOnCheckedChangeListener(new ConfigMusicToggleListener(this, 0));

        findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 3));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // The system back press disables this callback and finishes the screen.
                setEnabled(false);
                ConfigMusicActivity.this.finish();
            }
        });
    }
}
