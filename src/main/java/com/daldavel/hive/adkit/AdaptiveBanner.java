/*
 * Wraps a BidmadBannerAd as a banner laid over the activity. LoadAd rebuilds a full-screen
 * RelativeLayout around the banner view, adds it to the content view and then positions it. A
 * position is either a BannerPosition anchor or a bottom anchor with a dp margin, and both
 * setPosition forms store their choice so the next LoadAd applies it again. Listener callbacks
 * forward load, failure and click to the optional EventHandlers and to the AdLog events. View work
 * runs through runOnUiThread on mActivity, and after Destroy, LoadAd and setPosition return early.
 */
package com.daldavel.hive.adkit;

import ad.helper.openbidding.adview.BidmadBannerAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.adop.sdk.BMAdError;
import com.adop.sdk.adview.AdViewListener;

@Keep
public class AdaptiveBanner extends AdLog
{
    public enum BannerPosition
    {
        Center,
        Top,
        Bottom,
        TopLeft,
        TopRight,
        BottomLeft,
        BottomRight
    }

    private BidmadBannerAd bannerAd;
    /**
     * Optional; every listener callback checks it for null.
     */
    private EventHandlers callback;
    /**
     * Full-screen container from the last load, kept so removeAdaptiveBanner can detach it before
     * a new one is added.
     */
    private RelativeLayout relativeLayout;

    /**
     * Set by the load callback and cleared only by Destroy, so a later failed load leaves it true.
     */
    private boolean bLoaded = false;
    /**
     * True from the end of the constructor until Destroy's UI-thread task runs; LoadAd,
     * setPosition and Destroy return early while it is false.
     */
    private boolean isInitialize = false;

    /**
     * Anchor reapplied by every LoadAd; the int Initialize overload and setPosition(int) reset it
     * to Bottom.
     */
    private BannerPosition currentPosition = BannerPosition.Bottom;
    /**
     * Bottom margin in dp, converted to pixels with the screen density whenever a position is
     * applied.
     */
    private int yPos = 0;

    /**
     * Registers with AdLog under the unit id and attaches the listener; the banner is created here
     * but not loaded or attached to any view.
     */
    @Keep
    public AdaptiveBanner(Activity activity, String AdaptiveBannerAdUnitId, EventHandlers eventHandlers){
        super(AdaptiveBannerAdUnitId);
        bannerAd = new BidmadBannerAd(activity, AdaptiveBannerAdUnitId);
        mActivity = activity;

        callback = eventHandlers;

        bannerAd.setAdViewListener(new AdViewListener() {
            @Override
            public void onLoadAd() {
                AdLog.LogDebug("[AdaptiveBanner] onLoadAd()");

                // Set before the handler runs, so a call to isLoaded() from onAdLoaded already
                // returns true.
                bLoaded = true;
                if (callback != null) {
                    callback.onAdLoaded();
                }
                AdaptiveBanner.super.AdLoaded();
            }

            @Override
            public void onLoadFailAd(BMAdError bmAdError) {
                AdLog.LogDebug("[AdaptiveBanner] onLoadFailAd()");

                if (callback != null) {
                    callback.onAdFailed();
                }
            }

            @Override
            public void onClickAd() {
                AdLog.LogDebug("[AdaptiveBanner] onClickAd()");

                if (callback != null) {
                    callback.onAdClick();
                }
                // Clicks are reported through PaidEvent, which logs the event name "click".
                AdaptiveBanner.super.PaidEvent();
            }
        });

        isInitialize = true;
    }


    /**
     * Both steps post to the UI thread in this order, so positioning runs after the new container
     * is attached. When called on the UI thread, runOnUiThread runs each step at once, still in
     * the same order.
     */
    @Keep
    public void LoadAd(String adPlacementInfo) {
        LogDebug("[AdaptiveBanner] LoadAd() adPlacementInfo : " + adPlacementInfo);
        if( !isInitialize ) {
            Log("[AdaptiveBanner] LoadAd() need initialize");
            return;
        }

        // Stored for the AdLog events that the listener callbacks send.
        this.adPlacementInfo = adPlacementInfo;

        loadWithY();
        setPosition(currentPosition);
    }

    /**
     * Only logs; the banner is attached by LoadAd.
     */
    @Keep
    @Deprecated
    public void Show(String adPlacementInfo) {
        LogDebug("[AdaptiveBanner] Show() deprecated");
    }

    /**
     * Only logs; the view is removed only by Destroy or replaced by the next LoadAd.
     */
    @Keep
    @Deprecated
    public void Hide() {
        LogDebug("[AdaptiveBanner] Hide() deprecated");
    }

    @Keep
    public boolean isLoaded() {
        return bLoaded;
    }

    @Keep
    public boolean IsInitialzed() {
        return isInitialize;
    }

    /**
     * Stores the anchor without applying it; the next LoadAd uses it.
     */
    @Keep
    public static AdaptiveBanner Initialize(Activity activity, String AdaptiveBannerAdUnitId, BannerPosition position, EventHandlers eventHandlers){
        LogDebug("[AdaptiveBanner] Initialize()");
        AdaptiveBanner ad = new AdaptiveBanner(activity, AdaptiveBannerAdUnitId , eventHandlers);
        ad.currentPosition = position;
        return ad;
    }

    /**
     * Anchors at the bottom with yPos dp of margin, applied on the next LoadAd.
     */
    @Keep
    public static AdaptiveBanner Initialize(Activity activity, String AdaptiveBannerAdUnitId, int yPos, EventHandlers eventHandlers){
        LogDebug("[AdaptiveBanner] Initialize()");
        AdaptiveBanner ad = new AdaptiveBanner(activity, AdaptiveBannerAdUnitId , eventHandlers);
        ad.currentPosition = BannerPosition.Bottom;
        ad.yPos = yPos;
        return ad;
    }

    /**
     * Replaces the activity used for later UI-thread posts and density lookups; bannerAd is not
     * recreated.
     */
    @Keep
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Keep
    public void setInterval(int sec) {
        bannerAd.setInterval(sec);
    }

    /**
     * Stores the anchor, then on the UI thread resets the banner's params to the createLayout
     * defaults and rewrites the anchor rules. If bannerAd has no view yet the view is left
     * untouched, but the stored anchor still applies on the next LoadAd.
     */
    @Keep
    public void setPosition(BannerPosition position) {
        LogDebug("[AdaptiveBanner] setPosition " + position.name());
        if( !isInitialize ) {
            Log("[AdaptiveBanner] setPosition() need initialize");
            return;
        }
        currentPosition = position;
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                View banner = bannerAd.getView();
                if ( banner != null ) {
                    // Fresh params drop the rules of an earlier position, so switching from Top to
                    // Bottom does not keep ALIGN_PARENT_TOP.
                    banner.setLayoutParams(createLayout());

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();

                    // addRule with 0 removes a rule. Each case clears the rules of the other
                    // anchors, including the ALIGN_PARENT_BOTTOM that createLayout adds.
                    switch (position) {
                        case Top:
                            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                            lp.addRule(RelativeLayout.CENTER_VERTICAL);
                            break;
                        case TopLeft:
                            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                            break;
                        case TopRight:
                            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                            break;
                        case Bottom:
                            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            lp.addRule(RelativeLayout.CENTER_VERTICAL);
                            break;
                        case BottomLeft:
                            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                            break;
                        case BottomRight:
                            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                            break;
                        case Center:
                            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                            lp.addRule(RelativeLayout.CENTER_VERTICAL);
                            break;
                    }
                    // The stored yPos becomes a bottom margin for every anchor. Example: yPos 50
                    // at density 2.75 gives 137.5, truncated to 137 pixels.
                    float scale = mActivity.getResources().getDisplayMetrics().density;
                    float dpAsPixels = yPos * scale;
                    lp.setMargins(0, 0, 0, (int) dpAsPixels);

                    banner.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * Stored as the bottom position with yPosition as its margin, so the next LoadAd keeps it.
     */
    @Keep
    public void setPosition(int yPosition) {
        // Follows the same steps as the Bottom case of setPosition(BannerPosition), using
        // yPosition as the margin.
        LogDebug("[AdaptiveBanner] setPosition yPos " + yPosition);
        if( !isInitialize ) {
            Log("[AdaptiveBanner] setPosition() yPos need initialize");
            return;
        }
        currentPosition = BannerPosition.Bottom;
        yPos = yPosition;
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                View banner = bannerAd.getView();
                if ( banner != null ) {
                    banner.setLayoutParams(createLayout());

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();

                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);

                    float scale = mActivity.getResources().getDisplayMetrics().density;
                    // With density 2, a yPosition of 30 becomes a 60-pixel bottom margin.
                    float dpAsPixels = yPosition * scale;
                    lp.setMargins(0, 0, 0, (int) dpAsPixels);

                    banner.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * Base params for the banner view: wrapped size, centred horizontally and aligned to the
     * parent bottom. Both setPosition forms start from these and then adjust the rules.
     */
    private RelativeLayout.LayoutParams createLayout(){
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return lp;
    }

    /**
     * On the UI thread, detaches any earlier banner and container, asks bannerAd to load, and puts
     * its view in a new full-screen RelativeLayout added over the activity content. The view is
     * attached right after load() without waiting for onLoadAd.
     */
    private void loadWithY() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removing first keeps a repeated LoadAd from adding the view to a second parent,
                // which Android rejects with an exception.
                removeAdaptiveBanner();

                if (bannerAd != null) {
                    bannerAd.load();

                    relativeLayout = new RelativeLayout(mActivity);
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                    View banner = bannerAd.getView();
                    banner.setLayoutParams(createLayout());
                    relativeLayout.addView(banner);

                    mActivity.addContentView(relativeLayout, rlp);
                }
            }
        });
    }
    /**
     * Detaches the banner view and its container from their current parents; views that have no
     * parent are skipped.
     */
    private void removeAdaptiveBanner(){
        View banner = bannerAd.getView();
        if( banner != null && banner.getParent() != null ) {
            ((ViewGroup)banner.getParent()).removeView(banner);
        }
        if( relativeLayout != null && relativeLayout.getParent() != null) {
            ((ViewGroup)relativeLayout.getParent()).removeView(relativeLayout);
        }
    }

    /**
     * Forwards pause to bannerAd on the UI thread; after Destroy has cleared bannerAd the null
     * check makes this a no-op.
     */
    @Keep
    public void onPause() {
        mActivity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    bannerAd.onPause();
                }
            }
        });
    }

    /**
     * Forwards resume the same way as onPause, with the same no-op after Destroy.
     */
    @Keep
    public void onResume() {
        mActivity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    bannerAd.onResume();
                }
            }
        });
    }

    /**
     * Returns early only when not initialized. The teardown runs on the UI thread: pause, detach
     * views and drop bannerAd, then report closed to the handler and to AdLog. isInitialize
     * becomes false only when that task runs.
     */
    @Keep
    public void Destroy(){
        LogDebug("[AdaptiveBanner] Destroy()");
        if( !isInitialize ) {
            Log("[AdaptiveBanner] Destroy() need initialize");
            return;
        }
        mActivity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    bannerAd.onPause();

                    removeAdaptiveBanner();

                    bannerAd = null;
                }

                if (callback != null) {
                    callback.onAdClosed();
                }
                AdaptiveBanner.super.AdClosed();

                bLoaded = false;
                isInitialize = false;
            }
        });
    }
}
