package com.brasavel.dynamic.notch.activities.configs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.brasavel.dynamic.notch.R;

import unnamed.ConfigRModeBackListener;
import unnamed.RModeSwitchListener;
import unnamed.kz2;
import unnamed.Prefs;
import unnamed.n36;
import unnamed.OverlayPermissions;

public class ConfigRModeActivity extends AppCompatActivity {

    public static final int UNSET = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        kz2.a(this, null, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_rmode);
        OverlayPermissions.check(this);

        SwitchCompat activator = findViewById(R.id.service_activator);
        activator.setChecked(Prefs.get(this).rModeEnabled);
        activator.setOnCheckedChangeListener(new RModeSwitchListener(this, (byte) 1));

        findViewById(R.id.back).setOnClickListener(new ConfigRModeBackListener((byte) 0, this));

        getOnBackPressedDispatcher().a(this, new n36(true) {
            @Override
            public final void handleOnBackPressed() {
                setEnabled(false);
                ConfigRModeActivity.this.finish();
            }
        });
    }
}
