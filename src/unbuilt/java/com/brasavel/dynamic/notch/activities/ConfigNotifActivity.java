/*
 * Settings screen for the notif module: three switches (module on/off, hide on lock screen, show
 * actions) are loaded from AppPreferences, and an apps row and a back button are wired to click
 * listeners.
 */
package com.brasavel.dynamic.notch.activities;

import android.os.Bundle;
import android.widget.Switch;

import com.brasavel.dynamic.notch.R;

import base.BaseActivity;

import prefs.AppPreferences;

import common.BatteryBackClickListener;
import common.NotifBackClickListener;

import listeners.BatteryActionsSwitchListener;
import listeners.LockScreenSwitchListener;
import listeners.NotifSwitchListener;

public class ConfigNotifActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_notif);

        Switch serviceActivator = findViewById(R.id.service_activator);
        Switch hideOnLS = findViewById(R.id.hide_on_ls);
        Switch showActions = findViewById(R.id.show_actions);



        serviceActivator.setChecked(AppPreferences.get(this).notifEnabled);
        // Each switch is seeded before any listener is attached, so loading stored values calls no
        // listener.
        hideOnLS.setChecked(AppPreferences.get(this).notifHideOnLockScreen);
        showActions.setChecked(AppPreferences.get(this).notifShowActions);

        serviceActivator.setOnCheckedChangeListener(new NotifSwitchListener(this, 0));
        hideOnLS.setOnCheckedChangeListener(new LockScreenSwitchListener(this, 0));
        // Reuses BatteryActionsSwitchListener with 1, while ConfigBatActivity passes 0 for its
        // main switch, so the int separates the two uses.
        showActions.setOnCheckedChangeListener(new BatteryActionsSwitchListener(this, 1));
        // The apps row uses BatteryBackClickListener with 2, a different case from the 1 that
        // ConfigBatActivity passes for its back button.
        findViewById(R.id.apps).setOnClickListener(new BatteryBackClickListener(this, 2));
        findViewById(R.id.back).setOnClickListener(new NotifBackClickListener(this, 1));
    }
}
