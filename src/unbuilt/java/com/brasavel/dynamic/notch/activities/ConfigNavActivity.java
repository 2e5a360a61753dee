/*
 * Settings screen for the nav module, with a single switch loaded from navEnabled and a back
 * button, both handled by listener classes.
 */
package com.brasavel.dynamic.notch.activities;

import android.os.Bundle;
import android.widget.Switch;

import com.brasavel.dynamic.notch.R;

import base.BaseActivity;

import prefs.AppPreferences;

import listeners.NavBackClickListener;
import listeners.NavSwitchListener;

public class ConfigNavActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_nav);

        Switch serviceActivator = findViewById(R.id.service_activator);
        // Seeded before the listener is set, so restoring the value does not count as a toggle.
        serviceActivator.setChecked(AppPreferences.get(this).navEnabled);

        serviceActivator.setOnCheckedChangeListener(new NavSwitchListener(this));
        findViewById(R.id.back).setOnClickListener(new NavBackClickListener(this, 0));
    }
}
