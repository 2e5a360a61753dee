/*
 * Builds the general settings screen. It restores three switches, fills the visibility, animation
 * and click-type labels, and paints the colour swatch from the stored preferences. The neon-colour
 * row is shown or hidden to match the animation type. onCreate runs EdgeToEdgeHelper.enable,
 * super.onCreate, layout inflation and OverlayPermissions.configure before reading views. Every
 * displayed value is set before the listeners are attached. updateVisibilityText is public and
 * separate from onCreate, so the visibility label can be refreshed without rebuilding the screen.
 */
package com.brasavel.dynamic.notch.activities.configs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.brasavel.dynamic.notch.R;

import app.ui.click.ActionClickListener;
import listeners.ConfigCallToggleListener;
import listeners.ConfigShakeToggleListener;
import listeners.ConfigToggleListener;

import unnamed.ModulesClickListener;
import unnamed.EdgeToEdgeHelper;
import unnamed.Prefs;
import unnamed.OverlayPermissions;

public class ConfigsActivity extends AppCompatActivity {

    /**
     * These four views are stored as fields, so code outside onCreate, such as
     * updateVisibilityText, can update them.
     */
    public TextView visibilityText;
    public TextView animTypeText;
    public TextView clickTypeText;
    public View colorView;

    /**
     * Maps the stored visibility to a label, and alwaysVisible wins over any duration. Only exact
     * matches of 3000, 10000, 30000, 60000 and 600000 get their own labels. Any other value falls
     * through to _5m, so 30000 shows _30s while 300000, 0 or 45000 all show _5m.
     */
    public final void updateVisibilityText() {
        if (Prefs.get(this).alwaysVisible) {
            visibilityText.setText(R.string.always);
        } else if (Prefs.get(this).visibilityDuration == 3000) {
            visibilityText.setText(R.string._3s);
        } else if (Prefs.get(this).visibilityDuration == 10000) {
            visibilityText.setText(R.string._10s);
        } else if (Prefs.get(this).visibilityDuration == 30000) {
            visibilityText.setText(R.string._30s);
        } else if (Prefs.get(this).visibilityDuration == 60000) {
            visibilityText.setText(R.string._1m);
        } else if (Prefs.get(this).visibilityDuration == 600000) {
            visibilityText.setText(R.string._10m);
        } else {
            visibilityText.setText(R.string._5m);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this, null, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configs);
        OverlayPermissions.configure(this);

        visibilityText = findViewById(R.id.visibility);
        animTypeText = findViewById(R.id.anim_type);
        clickTypeText = findViewById(R.id.click_type);
        colorView = findViewById(R.id.color);

        SwitchCompat hideOnLls = findViewById(R.id.hide_land_mode_activator);
        SwitchCompat centered = findViewById(R.id.centeredSwitch);
        SwitchCompat vibrate = findViewById(R.id.vibration_activator);

        // The saved states are applied before the switch listeners exist, so restoring them does
        // not fire those listeners.
        hideOnLls.setChecked(Prefs.get(this).hideInLandscape);
        vibrate.setChecked(Prefs.get(this).vibrationEnabled);
        centered.setChecked(Prefs.get(this).centered);

        updateVisibilityText();

        // Only the first entry of getColors() is shown, so the array must hold at least one
        // colour, or the indexing throws ArrayIndexOutOfBoundsException.
        colorView.setBackgroundColor(Prefs.get(this).getColors()[0]);

        // A missing animType counts as "NEON". The comparison is case-sensitive, so "neon" or any
        // other value falls to the shake branch.
        boolean neon = (
                Prefs.get(this).animType == null
                        ? "NEON"
                        : Prefs.get(this).animType
        ).equals("NEON");
        if (neon) {
            animTypeText.setText(R.string.neon);
            // The neon-colour row is visible only for the neon animation and is removed from the
            // layout otherwise.
            findViewById(R.id.neon_color).setVisibility(View.VISIBLE);
        } else {
            animTypeText.setText(R.string.shake);
            findViewById(R.id.neon_color).setVisibility(View.GONE);
        }

        if (Prefs.get(this).longClick) {
            clickTypeText.setText(R.string.long_click);
        } else {
            clickTypeText.setText(R.string.normal_click);
        }

        hideOnLls.setOnCheckedChangeListener(new ConfigToggleListener(this, 3));

        vibrate.setOnCheckedChangeListener(new ConfigShakeToggleListener(this, 3));

        centered.setOnCheckedChangeListener(new ConfigCallToggleListener(this, 0));

        findViewById(R.id.visibility_c).setOnClickListener(new ActionClickListener(this, 6));

        findViewById(R.id.anim_type_c).setOnClickListener(new ActionClickListener(this, 21));

        findViewById(R.id.click_type_c).setOnClickListener(new ActionClickListener(this, 22));

        // The modules and neon-colour rows open further choices through click listeners that are
        // given this activity.
        findViewById(R.id.modules).setOnClickListener(new ModulesClickListener(this));

        findViewById(R.id.neon_color).setOnClickListener(new ActionClickListener(this, 24));

        findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 3));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // The system back press disables this callback and finishes, apart from
                // the back view's listener.
                setEnabled(false);
                ConfigsActivity.this.finish();
            }
        });
    }
}
