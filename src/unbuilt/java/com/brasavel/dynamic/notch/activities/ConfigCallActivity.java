/*
 * Settings screen for the call module with three switches (module on/off, timer, hide dc), each
 * loaded from AppPreferences and wired to its own listener, plus a back button.
 */
package com.brasavel.dynamic.notch.activities;

import android.os.Bundle;
import android.widget.Switch;

import com.brasavel.dynamic.notch.R;

import base.BaseActivity;

import prefs.AppPreferences;

import common.CallBackClickListener;

import listeners.CallSwitchListener;
import listeners.HideDcSwitchListener;
import listeners.TimerRModeSwitchListener;

public class ConfigCallActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_call);

        Switch serviceActivator = findViewById(R.id.service_activator);
        Switch serviceTimer = findViewById(R.id.service_timer_activator);
        Switch hider_dc = findViewById(R.id.service_hide_dc_activator);

        // All three switches are seeded before any listener is set, so restoring stored values
        // triggers none of them.
        serviceActivator.setChecked(AppPreferences.get(this).callEnabled);
        serviceTimer.setChecked(AppPreferences.get(this).callTimerEnabled);
        hider_dc.setChecked(AppPreferences.get(this).callHideDcEnabled);

        serviceActivator.setOnCheckedChangeListener(new CallSwitchListener(this, 0));
        // TimerRModeSwitchListener takes 0 here and 1 in ConfigRModeActivity, so this int is what
        // tells the two uses apart.
        serviceTimer.setOnCheckedChangeListener(new TimerRModeSwitchListener(this, 0));
        hider_dc.setOnCheckedChangeListener(new HideDcSwitchListener(this));
        findViewById(R.id.back).setOnClickListener(new CallBackClickListener(this, 1));
    }
}
