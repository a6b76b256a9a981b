// Stand-in for the ad network SDK's banner (an ad service, not served here): its view is a plain placeholder,
// "Ad" on a solid colour, 320 x 50 dp, and a click on it is an ad click.
package ad.helper.openbidding.adview;

import ad.helper.openbidding.StandInAd;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.adop.sdk.BMAdError;
import com.adop.sdk.adview.AdViewListener;

public class BidmadBannerAd extends StandInAd {

    private final TextView view;
    private AdViewListener listener;
    private int interval;
    private boolean paused;

    public BidmadBannerAd(Activity activity, String adUnitId) {
        super(adUnitId);
        float density = activity.getResources().getDisplayMetrics().density;
        view = new TextView(activity);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        view.setGravity(Gravity.CENTER);
        view.setWidth((int) (320 * density));
        view.setHeight((int) (50 * density));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickAd();
            }
        });
    }

    public void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public void load() {
        BMAdError error = fetch();
        if (error == null) listener.onLoadAd(); else listener.onLoadFailAd(error);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
