// Stand-in for the ad network SDK's app-open ad listener (an ad service, not served here).
package com.adop.sdk.appopen;

import com.adop.sdk.BMAdError;

public interface AppOpenListener {
    void onLoadAd();
    void onShowAd();
    void onLoadFailAd(BMAdError error);
    void onCloseAd();
    void onExpireAd();
}
