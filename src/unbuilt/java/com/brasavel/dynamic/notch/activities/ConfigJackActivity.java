/*
 * Shows a settings screen whose switch starts from the stored jack-enabled flag and whose back
 * button closes over a shared click listener, each listener getting the activity and an integer
 * code. Non-premium users, when the ad policy allows, also get ads initialized and a banner added
 * into the ad container.
 */
package com.brasavel.dynamic.notch.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Switch;

import com.brasavel.dynamic.notch.R;

import common.AdPolicy;
import common.ButtonClickListener;

import helpers.AdsInitializer;

import settings.AppSettings;

import support.BannerActivity;
import support.BannerLayoutListener;
import support.SwitchChangeListener;

import y4.g_2;

public class ConfigJackActivity extends BannerActivity {
    public static final int defaultCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_jack);

        ((Switch)findViewById(R.id.service_activator)).setChecked(AppSettings.getInstance(this).jackEnabled);
        ((Switch)findViewById(R.id.service_activator)).setOnCheckedChangeListener(new SwitchChangeListener(this, 0));

        findViewById(R.id.back).setOnClickListener(new ButtonClickListener(this, 1));

        // The banner is built only when both conditions hold, so premium users and users the ad
        // policy rejects get no ad view and adView stays unset by this method.
        if (!AppSettings.getInstance(this).isPremium && AdPolicy.canShowAds(this)) {
            AdsInitializer.initialize(this);

            ViewGroup adContainerView = findViewById(R.id.adContainerView);
            // Create a new ad view.
            this.adView = new g_2(getApplicationContext());
            this.adView.setAdUnitId(getString(R.string.BAN));
            adContainerView.addView(adView);

            // Sizing and loading are left to the layout listener, which runs after the container
            // has been laid out.
            adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new BannerLayoutListener(this)
            );

        }
    }
}
