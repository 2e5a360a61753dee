/*
 * Settings screen for the music module: the main and rotation switches are checked from
 * musicEnabled and musicRotationEnabled, then toggles and the back button go to listener objects.
 */
package com.brasavel.dynamic.notch.activities;

import android.os.Bundle;
import android.widget.Switch;

import com.brasavel.dynamic.notch.R;

import base.BaseActivity;

import prefs.AppPreferences;

import common.MusicBackClickListener;

import listeners.MusicSwitchListener;
import listeners.RotationSwitchListener;

public class ConfigMusicActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_music);

        Switch serviceActivator = findViewById(R.id.service_activator);
        Switch rotation = findViewById(R.id.rotation_activator);

        serviceActivator.setChecked(AppPreferences.get(this).musicEnabled);
        rotation.setChecked(AppPreferences.get(this).musicRotationEnabled);

        serviceActivator.setOnCheckedChangeListener(new MusicSwitchListener(this));
        rotation.setOnCheckedChangeListener(new RotationSwitchListener(this, 0));
        // MusicBackClickListener is built with 1 here and with 2 in ConfigsActivity for the
        // modules row, so the int decides which click it handles.
        findViewById(R.id.back).setOnClickListener(new MusicBackClickListener(this, 1));
    }
}
