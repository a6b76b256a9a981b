// Stand-in for the ad network SDK's app-open ad (an ad service, not served here): showing stands for a user who
// sees the ad and closes it; once ended, it loads and shows nothing more.
package ad.helper.openbidding.appopen;

import ad.helper.openbidding.StandInAd;

import android.app.Application;

import com.adop.sdk.BMAdError;
import com.adop.sdk.appopen.AppOpenListener;

public class BidmadAppOpenAd extends StandInAd {

    private final int orientation;
    private AppOpenListener listener;
    private boolean ended;

    public BidmadAppOpenAd(Application application, String adUnitId, int orientation) {
        super(adUnitId);
        this.orientation = orientation;
    }

    public void setAppOpenListener(AppOpenListener listener) {
        this.listener = listener;
    }

    public void start() {
        adLoad();
    }

    public void adLoad() {
        if (ended) return;
        BMAdError error = fetch();
        if (error == null) listener.onLoadAd(); else listener.onLoadFailAd(error);
    }

    public void adShow() {
        if (!ended && takeForShow()) {
            listener.onShowAd();
            listener.onCloseAd();
        }
    }

    public void end() {
        ended = true;
    }
}
