/*
 * Settings screen for the battery module: one switch is loaded from the stored batteryEnabled
 * value, and toggles and the back button are handed to listener objects.
 */
package com.brasavel.dynamic.notch.activities;

import android.os.Bundle;
import android.widget.Switch;

import com.brasavel.dynamic.notch.R;

import base.BaseActivity;

import prefs.AppPreferences;

import common.BatteryBackClickListener;

import listeners.BatteryActionsSwitchListener;

public class ConfigBatActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_batt);

        Switch serviceActivator = findViewById(R.id.service_activator);
        // Checked before its listener is attached, so restoring the saved state fires no change
        // callback.
        serviceActivator.setChecked(AppPreferences.get(this).batteryEnabled);

        serviceActivator.setOnCheckedChangeListener(new BatteryActionsSwitchListener(this, 0));
        findViewById(R.id.back).setOnClickListener(new BatteryBackClickListener(this, 1));
    }
}
