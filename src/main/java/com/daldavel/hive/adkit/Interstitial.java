/*
 * Wraps one BidmadInterstitialAd for a single ad unit and relays its load, show, load-failure and
 * close events. Each event goes first to the caller's EventHandlers and then, except load failure,
 * to an AdLog superclass hook. Callers obtain an instance through Initialize, call LoadAd, and
 * then call Show, and both calls store placement info in the inherited adPlacementInfo field. Auto
 * reload is switched off, so each new display needs another LoadAd.
 */
package com.daldavel.hive.adkit;

import ad.helper.openbidding.interstitial.BidmadInterstitialAd;

import android.app.Activity;

import com.adop.sdk.BMAdError;
import com.adop.sdk.interstitial.InterstitialListener;

public class Interstitial extends AdLog
{
    private BidmadInterstitialAd interstitialAd;
    private EventHandlers callback;

    protected Interstitial(Activity activity, String adUnitId, EventHandlers callback) {
        super(adUnitId);
        mActivity = activity;
        this.callback = callback;
        // This is called on the class rather than on the instance, before the ad object is
        // created.
        BidmadInterstitialAd.setAutoReload(false);
        this.interstitialAd = new BidmadInterstitialAd(activity, adUnitId);
        // In each handler the caller callback runs before the superclass hook.
        this.interstitialAd.setInterstitialListener(new InterstitialListener() {
            public void onLoadAd() {
                LogDebug("[Interstitial] onLoadAd()");
                Interstitial.this.callback.onAdLoaded();
                Interstitial.super.AdLoaded();
            }

            public void onShowAd() {
                LogDebug("[Interstitial] onShowAd()");
                Interstitial.this.callback.onAdOpening();
                Interstitial.super.AdOpening();
            }

            // Only the callback hears of a failure, and the BMAdError details are discarded.
            public void onLoadFailAd(BMAdError bmAdError) {
                LogDebug("[Interstitial] onLoadFailAd()");
                Interstitial.this.callback.onAdFailed();
            }

            public void onCloseAd() {
                LogDebug("[Interstitial] onCloseAd()");
                Interstitial.this.callback.onAdClosed();
                Interstitial.super.AdClosed();
            }
        });
    }

    /**
     * The constructor is protected, so this is the public way to create an instance, with a debug
     * log added.
     */
    public static Interstitial Initialize(Activity activity, String adUnitId, EventHandlers callback)
    {
        LogDebug("[Interstitial] Initialize()");
        return new Interstitial(activity, adUnitId, callback);
    }

    public boolean isLoaded() {
        return this.interstitialAd.isLoaded();
    }
    
    public void LoadAd(String adPlacementInfo) {
        LogDebug("[Interstitial] LoadAd() adPlacementInfo : " + adPlacementInfo);
        // The placement is stored before the request, so it is already set when listener events
        // fire.
        this.adPlacementInfo = adPlacementInfo;
        this.interstitialAd.load();
    }

    public void Show(String adPlacementInfo) {
        LogDebug("[Interstitial] Show() adPlacementInfo : " + adPlacementInfo);
        this.adPlacementInfo = adPlacementInfo;
        // This overwrites any placement stored by LoadAd.
        this.interstitialAd.show();
    }

}
