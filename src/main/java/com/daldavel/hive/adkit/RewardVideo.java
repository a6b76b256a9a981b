/*
 * Wraps one BidmadRewardAd for a single ad unit and relays its listener events to the caller's
 * EventHandlers and to AdLog superclass hooks. Creation goes through Initialize, then LoadAd, then
 * Show, and the last two record the placement in the inherited adPlacementInfo field first. Auto
 * reload is disabled, so each display needs another load. Load failure reaches only the callback,
 * and skip reaches neither the callback nor the superclass.
 */
package com.daldavel.hive.adkit;

import ad.helper.openbidding.reward.BidmadRewardAd;

import android.app.Activity;

import com.adop.sdk.BMAdError;
import com.adop.sdk.reward.RewardListener;

public class RewardVideo extends AdLog
{
    private BidmadRewardAd rewardedAd;
    private EventHandlers callback;

    protected RewardVideo(Activity activity, String adUnitId, EventHandlers callback) {
        super(adUnitId);
        mActivity = activity;
        this.callback = callback;
        // This is set on the class before the ad object is built.
        BidmadRewardAd.setAutoReload(false);
        this.rewardedAd = new BidmadRewardAd(activity, adUnitId);
        this.rewardedAd.setRewardListener(new RewardListener() {
            public void onLoadAd() {
                LogDebug("[RewardVideo] onLoadAd()");
                RewardVideo.this.callback.onAdLoaded();
                RewardVideo.super.AdLoaded();
            }
            public void onShowAd() {
                LogDebug("[RewardVideo] onShowAd()");
                RewardVideo.this.callback.onAdOpening();
                RewardVideo.super.AdOpening();
            }
            // The BMAdError is ignored, and no superclass hook runs.
            public void onLoadFailAd(BMAdError bmAdError) {
                LogDebug("[RewardVideo] onLoadFailAd()");
                RewardVideo.this.callback.onAdFailed();
            }
            // Completion is the reward signal, and it maps to onAdReward and then
            // UserEarnedReward.
            public void onCompleteAd() {
                LogDebug("[RewardVideo] onCompleteAd()");
                RewardVideo.this.callback.onAdReward();
                RewardVideo.super.UserEarnedReward();
            }
            public void onCloseAd() {
                LogDebug("[RewardVideo] onCloseAd()");
                RewardVideo.this.callback.onAdClosed();
                RewardVideo.super.AdClosed();
            }
            // A click maps to onAdClick on the callback and to PaidEvent on the superclass.
            public void onClickAd() {
                LogDebug("[RewardVideo] onClickAd()");
                RewardVideo.this.callback.onAdClick();
                RewardVideo.super.PaidEvent();
            }
            // A skip is only logged, so callers get no event for it.
            public void onSkipAd() {
                LogDebug("[RewardVideo] onSkipAd()");
            }
        });
    }

    public static RewardVideo Initialize(Activity activity, String adUnitId, EventHandlers callback)
    {
        LogDebug("[RewardVideo] Initialize()");
        return new RewardVideo(activity, adUnitId, callback);
    }

    /**
     * This delegates to the Bidmad ad and becomes false again after a show only if the SDK resets
     * it, since auto reload is off.
     */
    public boolean isLoaded() {
        return this.rewardedAd.isLoaded();
    }

    public void LoadAd(String adPlacementInfo) {
        LogDebug("[RewardVideo] LoadAd() adPlacementInfo : " + adPlacementInfo);
        this.adPlacementInfo = adPlacementInfo;
        this.rewardedAd.load();
    }

    public void Show(String adPlacementInfo) {
        LogDebug("[RewardVideo] Show() adPlacementInfo : " + adPlacementInfo);
        // This replaces the placement recorded by LoadAd, so events after the show see this value.
        this.adPlacementInfo = adPlacementInfo;
        this.rewardedAd.show();
    }
}
