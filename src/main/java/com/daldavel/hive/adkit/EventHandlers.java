/*
 * No-op callback base; subclasses override only the ad events they need.
 */
package com.daldavel.hive.adkit;

public abstract class EventHandlers {

    public void onAdLoaded() {}
    public void onAdOpening() {}
    public void onAdClosed() {}
    public void onAdFailed() {}
    public void onAdReward() {}
    public void onAdClick() {}
}
