// Stand-in for the ad network SDK's interstitial (an ad service, not served here): showing stands for a user who
// sees the ad and closes it.
package ad.helper.openbidding.interstitial;

import ad.helper.openbidding.StandInAd;

import android.app.Activity;

import com.adop.sdk.BMAdError;
import com.adop.sdk.interstitial.InterstitialListener;

public class BidmadInterstitialAd extends StandInAd {

    private static boolean autoReload = true;

    private InterstitialListener listener;

    public BidmadInterstitialAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public static void setAutoReload(boolean autoReload) {
        BidmadInterstitialAd.autoReload = autoReload;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        BMAdError error = fetch();
        if (error == null) listener.onLoadAd(); else listener.onLoadFailAd(error);
    }

    public void show() {
        if (takeForShow()) {
            listener.onShowAd();
            listener.onCloseAd();
        }
    }
}
