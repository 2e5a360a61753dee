/*
 * General settings screen that shows the visibility label and a hide-in-landscape switch, with
 * rows for visibility, animation type and modules. When AdsAvailability allows ads, it also builds
 * a native ad loader. A builder client gets a listener and options and is then built, and a
 * stub-backed client replaces it if building throws. The request is then loaded on a background
 * executor when two flags both allow it, or directly on the calling thread otherwise. The label
 * views are kept as fields so that updateVisibilityText can rewrite them after onCreate.
 */
package com.brasavel.dynamic.notch.activities;

import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Switch;
import android.widget.TextView;

import com.brasavel.dynamic.notch.R;

import base.BaseActivity;

import java.util.Objects;

import prefs.AppPreferences;

import common.AdsAvailability;
import common.MusicBackClickListener;

import listeners.AnimTypeClickListener;
import listeners.ConfigsBackClickListener;
import listeners.LandscapeSwitchListener;
import listeners.NativeAdLoadedListener;
import listeners.VisibilityClickListener;

import adloader.BackgroundLoadRunnable;
import adloader.NativeAdLoader;

import adcore.AdExecutors;
import adcore.AdLog;
import adcore.AdapterCreator;
import adcore.Flag;
import adcore.Flags;
import adcore.LoadFlags;
import adcore.NativeAdListenerWrapper;
import adcore.NativeAdOptionsParcel;

import adclient.AdClientSingleton;
import adclient.AdLoaderBuilderClient;
import adclient.AdLoaderBuilderTask;
import adclient.AdRequestData;
import adclient.ClientFactory;
import adclient.FallbackLoaderClient;
import adclient.FallbackLoaderStub;
import adclient.FlagsSingleton;
import adclient.RequestMapper;
import adclient.RequestParams;

import nativead.NativeAdContent;

public class ConfigsActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Not assigned anywhere in this class, so it stays null unless code outside writes it.
     */
    public NativeAdContent nativeAd;
    public TextView visibilityText, animTypeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configs);

        visibilityText = findViewById(R.id.visibility);
        animTypeText = findViewById(R.id.anim_type);

        Switch hideLandscape = findViewById(R.id.hide_land_mode_activator);

        hideLandscape.setChecked(AppPreferences.get(this).hideInLandscape);

        // Runs only after visibilityText has been looked up, because updateVisibilityText writes
        // into that field.
        updateVisibilityText();

        hideLandscape.setOnCheckedChangeListener(new LandscapeSwitchListener(this));

        findViewById(R.id.visibility_c).setOnClickListener(new VisibilityClickListener(this, 0));
        findViewById(R.id.anim_type_c).setOnClickListener(new AnimTypeClickListener(this, 0));
        findViewById(R.id.modules).setOnClickListener(new MusicBackClickListener(this, 2));
        findViewById(R.id.back).setOnClickListener(new ConfigsBackClickListener(this, 0));

       if (AdsAvailability.canShowAds(this)){
            // Only checks that a preferences object exists, and the result is discarded.
            Objects.requireNonNull(AppPreferences.get(this));
            String adUnitId = getString(R.string.NAT4);
            ClientFactory clientFactory = AdClientSingleton.instance.clientFactory;
            AdapterCreator adapterCreator = new AdapterCreator();
            Objects.requireNonNull(clientFactory);
            AdLoaderBuilderClient builder = (AdLoaderBuilderClient) new AdLoaderBuilderTask(clientFactory, this, adUnitId, adapterCreator).create(this, false);

            NativeAdLoadedListener adLoadedListener = new NativeAdLoadedListener(this);
            try {
                // A failure here or in the options call below is only logged, and setup carries on
                // to build the loader.
                builder.addNativeAdListener(new NativeAdListenerWrapper(adLoadedListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to add google native ad listener", e);
            }

            try {
                builder.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, null, false, 0));
            } catch (RemoteException e) {
                AdLog.warn("Failed to specify native ad options", e);
            }

            NativeAdLoader adLoader;
            // If build throws, a FallbackLoaderClient over a new stub takes its place, so adLoader
            // is assigned on both paths before the request is made.
            try {
                adLoader = new NativeAdLoader(this, builder.build(), RequestMapper.INSTANCE);
            } catch (RemoteException e) {
                AdLog.error("Failed to build AdLoader.", e);
                FallbackLoaderStub stub = new FallbackLoaderStub();
                adLoader = new NativeAdLoader(this, new FallbackLoaderClient(stub), RequestMapper.INSTANCE);
            }

            RequestParams params = new RequestParams();
            params.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequestData request = new AdRequestData(params);
            // Flags are initialized with the loader's context before the flag lookups below read
            // them.
            Flags.initialize(adLoader.context);

            // When both flags allow it, the request is loaded on a background executor
            if ((Boolean) LoadFlags.backgroundLoading.get()) {
                Flag flag = Flags.backgroundLoadEnabled;
                // The Boolean is unboxed directly, so a missing entry for this flag in flagValues
                // would throw a NullPointerException.
                if ((Boolean) FlagsSingleton.instance.flagValues.get(flag)) {
                    AdExecutors.background.execute(new BackgroundLoadRunnable(adLoader, request, 0));
                    // Returning here skips the direct load below, so the request is sent only
                    // once, from the background runnable.
                    return;
                }
            }

            try {
                // Otherwise the request is mapped with the loader's context and sent on the
                // current thread, and a RemoteException is only logged.
                adLoader.loaderClient.loadAd(adLoader.requestMapper.map(adLoader.context, request));
            } catch (RemoteException e) {
                AdLog.error("Failed to load ad.", e);
            }
       }
    }

    /**
     * alwaysVisible takes priority, and then exact durations in milliseconds are matched. Any
     * other value, for example 300000 or 45000, falls through to the 5m label.
     */
    public final void updateVisibilityText(){
        if (AppPreferences.get(this).alwaysVisible) visibilityText.setText(R.string.always);
        else if (AppPreferences.get(this).visibilityDuration == 10000) visibilityText.setText(R.string._10s);
        else if (AppPreferences.get(this).visibilityDuration == 30000) visibilityText.setText(R.string._30s);
        else if (AppPreferences.get(this).visibilityDuration == 60000) visibilityText.setText(R.string._1m);
        else if (AppPreferences.get(this).visibilityDuration == 600000) visibilityText.setText(R.string._10m);
        else visibilityText.setText(R.string._5m);
    }
}
