/*
 * Wraps a BidmadAppOpenAd built from the Application object, the unit id and the orientation at
 * construction time. LoadAd calls start. The listener shows the ad as soon as it loads, requests a
 * new one when it expires, and forwards load, show, failure and close to the EventHandlers and to
 * the AdLog events. Destroy ends the ad, and LoadAd then returns early.
 */
package com.daldavel.hive.adkit;

import ad.helper.openbidding.appopen.BidmadAppOpenAd;

import android.app.Activity;

import com.adop.sdk.BMAdError;
import com.adop.sdk.appopen.AppOpenListener;

public class AppOpenAd extends AdLog
{
    private BidmadAppOpenAd appOpenAd;
    private EventHandlers callback;

    private boolean isInitialize = false;

    /**
     * Callers go through Initialize. The listener calls the handler without a null check, so
     * eventHandlers must be non-null.
     */
    protected AppOpenAd(Activity activity, String AppOpenAdUnitId, EventHandlers eventHandlers){
        super(AppOpenAdUnitId);
        callback = eventHandlers;

        // Read once here; a later rotation does not change the value passed to the ad.
        int orientation = activity.getResources().getConfiguration().orientation;
        LogDebug("[AppOpenAd] init. orientation : " + orientation);

        appOpenAd = new BidmadAppOpenAd(activity.getApplication(), AppOpenAdUnitId, orientation);
        appOpenAd.setAppOpenListener(new AppOpenListener() {

            @Override
            public void onLoadAd() {
                LogDebug("[AppOpenAd] onLoadAd()");

                callback.onAdLoaded();
                AppOpenAd.super.AdLoaded();
                // Shows at once on load, so each successful load leads straight to display.
                appOpenAd.adShow();
            }

            @Override
            public void onShowAd() {
                LogDebug("[AppOpenAd] onShowAd()");
                callback.onAdOpening();
                AppOpenAd.super.AdOpening();
            }

            @Override
            public void onLoadFailAd(BMAdError bmAdError) {
                LogDebug("[AppOpenAd] onLoadFailAd()");

                callback.onAdFailed();
            }

            @Override
            public void onCloseAd() {
                LogDebug("[AppOpenAd] onCloseAd()");

                callback.onAdClosed();
                AppOpenAd.super.AdClosed();
            }

            @Override
            public void onExpireAd() {
                LogDebug("[AppOpenAd] onExpireAd()");

                // Requests a fresh ad; if that load reports onLoadAd, it is shown at once.
                appOpenAd.adLoad();
            }
        });

        isInitialize = true;
    }

    public static AppOpenAd Initialize(Activity activity, String AppOpenAdUnitId, EventHandlers eventHandlers)
    {
        LogDebug("[AppOpenAd] Initialize()");
        return new AppOpenAd(activity, AppOpenAdUnitId, eventHandlers);
    }

    public boolean IsInitialzed() {
        return isInitialize;
    }

    public void LoadAd(String adPlacementInfo)
    {
        LogDebug("[AppOpenAd] LoadAd() adPlacementInfo : "+adPlacementInfo);

        if (!isInitialize) {
            Log("[AppOpenAd] LoadAd() need initialize");
            return;
        }

        // Stored for the AdLog events before start is called.
        this.adPlacementInfo = adPlacementInfo;
        if ( appOpenAd != null )
            appOpenAd.start();
    }

    public void Destroy()
    {
        LogDebug("[AppOpenAd] Destroy()");
        if (!isInitialize) {
            Log("[AppOpenAd] Destroy() need initialize");
            return;
        }

        if ( appOpenAd != null ) {
            // end() runs before the reference is dropped; afterwards isInitialize is false and
            // LoadAd returns early.
            appOpenAd.end();
            appOpenAd = null;
        }

        isInitialize = false;

    }

}
