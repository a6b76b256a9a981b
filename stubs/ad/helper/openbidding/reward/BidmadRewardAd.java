// Stand-in for the ad network SDK's reward video (an ad service, not served here): showing stands for a user who
// watches the video to its end and closes it.
package ad.helper.openbidding.reward;

import ad.helper.openbidding.StandInAd;

import android.app.Activity;

import com.adop.sdk.BMAdError;
import com.adop.sdk.reward.RewardListener;

public class BidmadRewardAd extends StandInAd {

    private static boolean autoReload = true;

    private RewardListener listener;

    public BidmadRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public static void setAutoReload(boolean autoReload) {
        BidmadRewardAd.autoReload = autoReload;
    }

    public void setRewardListener(RewardListener listener) {
        this.listener = listener;
    }

    public void load() {
        BMAdError error = fetch();
        if (error == null) listener.onLoadAd(); else listener.onLoadFailAd(error);
    }

    public void show() {
        if (takeForShow()) {
            listener.onShowAd();
            listener.onCompleteAd();
            listener.onCloseAd();
        }
    }
}
