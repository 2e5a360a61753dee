/*
 * Info screen that shows a fixed version string, enters with custom slide animations and opens the
 * licences through a click listener.
 */
package com.brasavel.dynamic.notch.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.brasavel.dynamic.notch.R;

import base.BaseActivity;

import listeners.LicencesClickListener;

public class InfoActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        TextView versionTV = findViewById(R.id.version);
        versionTV.setText("1.5.141022");

        // Called right after the content is set, so the entering transition uses enter_h and
        // exit_h.
        overridePendingTransition(R.anim.enter_h, R.anim.exit_h);

        findViewById(R.id.licences).setOnClickListener(new LicencesClickListener(this, 0));
    }

    /**
     * Back is routed through backDispatcher first, and then the reverse slide animation is set for
     * the closing screen.
     */
    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
