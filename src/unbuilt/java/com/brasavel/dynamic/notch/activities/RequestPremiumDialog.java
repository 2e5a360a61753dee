/*
 * A transparent-style screen with transitions switched off offers premium through a button or a
 * rewarded ad. It starts loading the ad on creation, with isLoading blocking overlapping loads.
 * The load callback shows the ad at once if the loading dialog is visible, meaning the user
 * already asked for it.
 */
package com.brasavel.dynamic.notch.activities;

import android.os.Bundle;
import android.util.Log;

import com.brasavel.dynamic.notch.R;

import f.e_2;

import common.ActionClickListener;
import common.ButtonClickListener;
import common.ViewClickListener;

import dialogs.LoadingDialog;

import support.RewardListener;

import y4.j_2;

public class RequestPremiumDialog extends e_2 {
    public static final int defaultCode = 0;

    public p5.b_2 rewardedAd;
    public boolean isLoading;
    public LoadingDialog loadingDialog;

    @Override
    public void onBackPressed() {
        // Back suppresses the exit animation and defers to ScreenNavigator instead of the default
        // back handling.
        overridePendingTransition(0, 0);
        ScreenNavigator.back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_premium_dialog);

        overridePendingTransition(0, 0);

        loadingDialog = new LoadingDialog(this);


        findViewById(R.id.root).setOnClickListener(new ViewClickListener(this, 3));
        findViewById(R.id.btn).setOnClickListener(new ButtonClickListener(this, 4));
        findViewById(R.id.btn_ads).setOnClickListener(new ActionClickListener(this, 5));

        loadRewardedAd();
    }

    public final void loadRewardedAd() {
        // A second call during a load returns without requesting again.
        if (isLoading) {
            return;
        }
        isLoading = true;
        y4.e_2.a_2 adRequestBuilder = new y4.e_2.a_2();
        y4.e_2 adRequest = new y4.e_2(adRequestBuilder);
        p5.b_2.b(RequestPremiumDialog.this,
                getString(R.string.REW),
                adRequest, new i5.b_2() {
                    @Override
                    public void w(j_2 loadAdError) {
                        // Handle the error.
                        RequestPremiumDialog.this.isLoading = false;
                        Log.d("MainActivity", loadAdError.toString());
                        rewardedAd = null;
                    }

                    @Override
                    public void y(Object o) {
                        rewardedAd = (p5.b_2) o;
                        isLoading = false;
                        // A visible loading dialog means a show was requested while the ad was
                        // still loading, so it is played now.
                        if (loadingDialog.isShowing())
                            showRewardedAd();
                        Log.d("MainActivity", "Ad was loaded.");
                    }
                });
    }

    public final void showRewardedAd() {

        // Dismissed in both branches; after a reload is started here, the callback will not
        // auto-show because the dialog is closed.
        loadingDialog.dismiss();

        if (rewardedAd != null) {
            rewardedAd.c(RequestPremiumDialog.this, new RewardListener(this));
        } else {
            loadRewardedAd();
            Log.d("MainActivity", "The rewarded ad wasn't ready yet.");
        }
    }

    @Override
    public void onDestroy() {
        // Drops the loaded ad reference when the screen is destroyed.
        if (rewardedAd != null) {
            rewardedAd = null;
        }

        super.onDestroy();
    }
}
