/*
 * Shows the help center screen after edge-to-edge and overlay setup; both the on-screen back view
 * and the system back press close it.
 */
package com.brasavel.dynamic.notch.activities;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.brasavel.dynamic.notch.R;

import unnamed.EdgeToEdgeHelper;
import unnamed.FinishClickListener;
import unnamed.OverlayPermissions;

public class HelpCenterActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this, null, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        OverlayPermissions.configure(this);
        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override public final void handleOnBackPressed() {
                // The callback disables itself before finishing so a later back press is not
                // routed to it again.
                setEnabled(false);
                finish();
            }
        });
    }
}
