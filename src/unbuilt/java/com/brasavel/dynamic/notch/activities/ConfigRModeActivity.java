/*
 * Settings screen for the RMode feature: one switch shows rModeEnabled and forwards toggles to
 * TimerRModeSwitchListener, and the back button goes to RModeBackClickListener.
 */
package com.brasavel.dynamic.notch.activities;

import android.os.Bundle;
import android.widget.Switch;

import com.brasavel.dynamic.notch.R;

import base.BaseActivity;

import prefs.AppPreferences;

import listeners.RModeBackClickListener;
import listeners.TimerRModeSwitchListener;

public class ConfigRModeActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_rmode);

        Switch serviceActivator = findViewById(R.id.service_activator);
        serviceActivator.setChecked(AppPreferences.get(this).rModeEnabled);

        // Index 1 selects this screen's case in a listener class that ConfigCallActivity builds
        // with 0 for its timer switch.
        serviceActivator.setOnCheckedChangeListener(new TimerRModeSwitchListener(this, 1));
        findViewById(R.id.back).setOnClickListener(new RModeBackClickListener(this, 0));
    }
}
