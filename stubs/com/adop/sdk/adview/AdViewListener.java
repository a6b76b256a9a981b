// Stand-in for the ad network SDK's banner listener (an ad service, not served here).
package com.adop.sdk.adview;

import com.adop.sdk.BMAdError;

public interface AdViewListener {
    void onLoadAd();
    void onLoadFailAd(BMAdError error);
    void onClickAd();
}
