/*
 * Offers four product options plus a restore button and a back button, and buys products through
 * the shared BillingManager. On creation the screen binds the option views to listener classes
 * that each receive this activity and a code. It then asks for the details of four in-app products
 * and schedules a delayed task five seconds out. Both the query and any purchase are handed to the
 * manager to run once its connection is ready, and purchaseProduct registers this activity's
 * PurchaseListener on the manager before starting the flow.
 */
package com.brasavel.dynamic.notch.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.brasavel.dynamic.notch.R;

import f.e_2;

import java.util.ArrayList;
import java.util.List;

import m6.h_2;

import common.ActionClickListener;
import common.ButtonClickListener;
import common.NavigationClickListener;
import common.ViewClickListener;

import helpers.BillingManager;

import settings.AppSettings;

import support.DelayedTask;
import support.OptionClickListener;
import support.ProductQueryCallback;
import support.PurchaseFlowCallback;
import support.PurchaseListener;
import support.RestoreClickListener;

public class DonateActivity extends e_2 {
    public static final int defaultCode = 0;

    /**
     * These details fields and the option views are public and are not assigned product data
     * inside this class; purchaseProduct receives the chosen details as its argument.
     */
    public SkuDetails productDetails1;
    public SkuDetails productDetails2;
    public SkuDetails productDetails3;
    public SkuDetails productDetails4;

    public View option1View;
    public View option2View;
    public View option3View;
    public View option4View;
    public View previewView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);

        option1View = findViewById(R.id.opt1);
        option2View = findViewById(R.id.opt2);
        option3View = findViewById(R.id.opt3);
        option4View = findViewById(R.id.opt4);
        previewView = findViewById(R.id.pv);

        option1View.setOnClickListener(new ViewClickListener(this, 1));
        option2View.setOnClickListener(new ButtonClickListener(this, 2));
        option3View.setOnClickListener(new ActionClickListener(this, 3));
        option4View.setOnClickListener(new OptionClickListener(this, 2));
        // Premium users lose the restore button entirely, so only non-premium users can trigger
        // the restore listener.
        if (!AppSettings.getInstance(this).isPremium)
            findViewById(R.id.restore).setOnClickListener(new RestoreClickListener(this, 2));
        else
            findViewById(R.id.restore).setVisibility(View.GONE);

        findViewById(R.id.back).setOnClickListener(new NavigationClickListener(this, 4));

        loadProducts();

        Handler handler = new Handler();
        // The no-argument Handler posts to the looper of the thread running onCreate, so the task
        // runs on the main thread about 5000 ms after creation.
        handler.postDelayed(new DelayedTask(this, 0), 5000);
    }

    /**
     * Lists the four product ids to query, all of type "inapp", and defers the query until the
     * billing connection is ready.
     */
    public final void loadProducts() {
        List<String> skuList = new ArrayList<>();
        skuList.add("com.brasavel.dynamic.notch_01");
        skuList.add("com.brasavel.dynamic.notch_2");
        skuList.add("com.brasavel.dynamic.notch_3");
        skuList.add("com.brasavel.dynamic.notch_4");

        o2.d_2 params = new o2.d_2();
        params.b = new ArrayList(skuList);
        params.b = new ArrayList(skuList);
        params.a = "inapp";

        BillingManager account = BillingManager.getInstance(getApplicationContext());
        account.runWhenConnected(new ProductQueryCallback(this, params));
    }

    public final void purchaseProduct(SkuDetails productDetails) {
        BillingManager account = BillingManager.getInstance(getApplicationContext());
        // Set before launching so the purchase result reaches a listener holding this activity; it
        // replaces any listener stored earlier on the shared manager.
        account.purchaseListener = new PurchaseListener(this);

        // Validate the selected products before building the billing flow parameters.
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(productDetails);
        // With exactly one item in the list, a null argument is what these checks can reject:
        // passing null throws "SKU cannot be null."
        if (skuDetailsList.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (skuDetailsList.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
        }
        // Type and package checks compare every item with the first and run only for lists of two
        // or more.
        if (skuDetailsList.size() > 1) {
            SkuDetails firstDetails = skuDetailsList.get(0);
            String firstType = firstDetails.c();
            int typeCount = skuDetailsList.size();
            for (int i = 0; i < typeCount; i++) {
                SkuDetails details = skuDetailsList.get(i);
                // An item is exempt from matching when either it or the first item is of type
                // "play_pass_subs".
                if (!firstType.equals("play_pass_subs") && !details.c().equals("play_pass_subs") && !firstType.equals(details.c())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String firstPackage = firstDetails.d();
            int packageCount = skuDetailsList.size();
            for (int i = 0; i < packageCount; i++) {
                SkuDetails details = skuDetailsList.get(i);
                if (!firstType.equals("play_pass_subs") && !details.c().equals("play_pass_subs") && !firstPackage.equals(details.d())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }

        com.android.billingclient.api.d_2 billingFlowParams = new com.android.billingclient.api.d_2();
        // Flag a becomes true only when the first product's d() string is non-empty.
        billingFlowParams.a = !skuDetailsList.get(0).d().isEmpty();
        billingFlowParams.b = null;
        billingFlowParams.d = null;
        billingFlowParams.c = null;
        billingFlowParams.e = 0;
        billingFlowParams.g = new ArrayList<>(skuDetailsList);
        billingFlowParams.h = false;
        h_2 sharedList = m6.s_2.s;
        billingFlowParams.f = m6.b_2.v;
        // The flow starts through the manager once it is connected, like the product query.
        account.runWhenConnected(new PurchaseFlowCallback(this, billingFlowParams));
    }
}
