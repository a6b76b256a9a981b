// Stand-in for the ad network SDK's reward video listener (an ad service, not served here).
package com.adop.sdk.reward;

import com.adop.sdk.BMAdError;

public interface RewardListener {
    void onLoadAd();
    void onShowAd();
    void onLoadFailAd(BMAdError error);
    void onCompleteAd();
    void onCloseAd();
    void onClickAd();
    void onSkipAd();
}
