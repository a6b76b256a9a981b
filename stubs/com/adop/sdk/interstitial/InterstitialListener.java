// Stand-in for the ad network SDK's interstitial listener (an ad service, not served here).
package com.adop.sdk.interstitial;

import com.adop.sdk.BMAdError;

public interface InterstitialListener {
    void onLoadAd();
    void onShowAd();
    void onLoadFailAd(BMAdError error);
    void onCloseAd();
}
