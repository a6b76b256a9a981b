/*
 * Base class for ad wrappers that forwards lifecycle events to HIVEAnalyticsLogPlugin.AdLog. Each
 * event carries the unit id, a per-object session key, a fixed network name and the placement info
 * that subclasses store before loading. New instances register in the static Ads map under their
 * unit id.
 */
package com.daldavel.hive.adkit;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdLog {

    private static String TAG = "AdLog";
    /**
     * Keyed by unit id; the first instance for a key stays registered and later ones with the same
     * key are not stored.
     */
    protected static Map<String, AdLog> Ads = new HashMap<String, AdLog>();

    private static String adNetwork = "admob";

    protected String adUnitId;
    private String adSessionKey;
    protected String adPlacementInfo;

    protected Activity mActivity;

    protected AdLog(String key)
    {
        adUnitId = key;
        // Each instance draws its own session key, so two objects with the same unit id send
        // different keys.
        adSessionKey = HIVEAnalyticsLogPlugin.CreateUniqueSessionKey();
        if( !Ads.containsKey(key) )
            Ads.put(key, this);
    }

    @Override
    public void finalize()
    {
        if( adUnitId != null && Ads.containsKey(adUnitId) )
        {
            Ads.remove(adUnitId);
        }
    }

    public String AdTypeName()
    {
        return "";
    }

    public void AdLoaded()
    {
        Log("AdLoaded event received");
        HIVEAnalyticsLogPlugin.AdLog("load", adUnitId, adSessionKey, adNetwork, adPlacementInfo, null, 0.0);
    }

    public void AdOpening()
    {
        Log("AdOpening event received");
        HIVEAnalyticsLogPlugin.AdLog("open", adUnitId, adSessionKey, adNetwork, adPlacementInfo, null, 0.0);
    }

    public void AdClosed()
    {
        Log("AdClosed event received");
        HIVEAnalyticsLogPlugin.AdLog("closed", adUnitId, adSessionKey, adNetwork, adPlacementInfo, null, 0.0);
    }

    public void UserEarnedReward()
    {
        Log("UserEarnedReward event received");
        // Unlike the other events, this one passes an empty string instead of null as the sixth
        // argument.
        HIVEAnalyticsLogPlugin.AdLog("reward", adUnitId, adSessionKey, adNetwork, adPlacementInfo, "", 0.0);
    }

    public void PaidEvent()
    {
        Log("PaidEvent event received");
        // Sends the event name "click"; AdaptiveBanner calls it from its click callback.
        HIVEAnalyticsLogPlugin.AdLog("click", adUnitId, adSessionKey, adNetwork, adPlacementInfo, null, 0.0);
    }

    /**
     * Always writes to logcat, unlike LogDebug, which prints only while AdKit.IsDebug() is true.
     */
    protected void Log(String message)
    {
        Log.d(TAG, message);
    }

    protected static void LogDebug(String message)
    {
        if (AdKit.IsDebug())
            Log.d(TAG, message);
    }
}
