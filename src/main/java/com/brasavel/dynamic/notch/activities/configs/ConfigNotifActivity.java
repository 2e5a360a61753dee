/*
 * Builds the notification settings screen from stored preferences. Five switches are restored from
 * their flags, a label shows which icon source is used, and a swatch is painted with the stored
 * colour. onCreate runs EdgeToEdgeHelper.enable, super.onCreate, layout inflation and
 * OverlayPermissions.configure before it reads any view. All state is loaded before any listener is
 * attached. The icon, colour and app rows open further choices through click listeners that are
 * given this activity.
 */
package com.brasavel.dynamic.notch.activities.configs;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.brasavel.dynamic.notch.R;

import app.ui.click.ActionClickListener;
import listeners.ConfigJackToggleListener;
import listeners.ConfigMusicToggleListener;
import listeners.ConfigNavToggleListener;
import listeners.ConfigShakeToggleListener;
import listeners.ConfigToggleListener;

import unnamed.EdgeToEdgeHelper;
import unnamed.Prefs;
import unnamed.OverlayPermissions;

public class ConfigNotifActivity extends AppCompatActivity {

    /**
     * These two views are kept as public fields, unlike the local switches, so they stay reachable
     * after onCreate returns.
     */
    public TextView iconTypeText;
    public View colorView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this, null, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_notif);
        OverlayPermissions.configure(this);

        SwitchCompat activator = findViewById(R.id.service_activator);
        SwitchCompat activatorLs = findViewById(R.id.hide_on_ls);
        SwitchCompat actions = findViewById(R.id.show_actions);
        SwitchCompat defNotifs = findViewById(R.id.hide_def_n);
        SwitchCompat quickDisplay = findViewById(R.id.quick_display);
        colorView = findViewById(R.id.color);
        iconTypeText = findViewById(R.id.ic_type);
        // All five flags are restored before any listener is attached, so loading them writes
        // nothing back.
        activator.setChecked(Prefs.get(this).notificationsEnabled);
        activatorLs.setChecked(Prefs.get(this).hideOnLockScreen);
        actions.setChecked(Prefs.get(this).showActions);
        defNotifs.setChecked(Prefs.get(this).hideDefaultNotifications);
        quickDisplay.setChecked(Prefs.get(this).quickDisplay);

        // The label depends only on useAppIcon: true shows app_icon, and false shows
        // small_notification_icon.
        if (Prefs.get(this).useAppIcon) {
            iconTypeText.setText(R.string.app_icon);
        } else {
            iconTypeText.setText(R.string.small_notification_icon);
        }

        // Falls back to the default colour and stores it when none is set yet
        Prefs data = Prefs.get(this);
        String color = data.notificationColor;
        if (color == null) {
            color = "#F761A1";
            data.notificationColor = "#F761A1";
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // "F761A1" without the leading '#', so the stored value must keep that form.
        colorView.setBackgroundColor(Color.parseColor(color));

        activator.setOnCheckedChangeListener(new ConfigToggleListener(this, 2));

        activatorLs.setOnCheckedChangeListener(new ConfigNavToggleListener(this, 2));

        actions.setOnCheckedChangeListener(new ConfigShakeToggleListener(this, 1));

        defNotifs.setOnCheckedChangeListener(new ConfigMusicToggleListener(this, 1));

        quickDisplay.setOnCheckedChangeListener(new ConfigJackToggleListener(this, 1));

        // The apps, icon-type and action-colour rows are plain clickable views, not switches, so
        // they get click listeners.
        findViewById(R.id.apps).setOnClickListener(new ActionClickListener(this, 5));

        findViewById(R.id.icons).setOnClickListener(new ActionClickListener(this, 23));

        findViewById(R.id.action_color).setOnClickListener(new ActionClickListener(this, 25));

        findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 3));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // The system back press disables this callback and finishes, separately from the
                // back view's listener.
                setEnabled(false);
                ConfigNotifActivity.this.finish();
            }
        });
    }
}
