/*
 * Runs the ad kit end to end under Robolectric and prints what happens, checking nothing. It
 * starts the kit with a country code and prints the consent state. It then loads each ad format,
 * and shows the interstitial and the reward video, printing every handler callback under the ad's
 * label.
 */
package com.daldavel.hive.adkit;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's part, run on demand: mvn -B -q test -Dtest=AdKitExample. It prints each ad event and, from the
 * analytics stand-in, each JSON log line.
 */
@RunWith(RobolectricTestRunner.class)
public class AdKitExample {

    /**
     * Each callback prints the label and the event, so the output shows the order in which one
     * format's events fire.
     */
    static EventHandlers printing(final String ad) {
        return new EventHandlers() {
            @Override public void onAdLoaded() { System.out.println(ad + ": loaded"); }
            @Override public void onAdOpening() { System.out.println(ad + ": opening"); }
            @Override public void onAdClosed() { System.out.println(ad + ": closed"); }
            @Override public void onAdFailed() { System.out.println(ad + ": failed"); }
            @Override public void onAdReward() { System.out.println(ad + ": reward"); }
            @Override public void onAdClick() { System.out.println(ad + ": click"); }
        };
    }

    @Test
    public void run() {
        // Robolectric's captured Logcat goes to standard output, so the JSON lines logged under
        // HiveAnalytics print among the event lines; this has to be set before any ad runs.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // AdKitTest expects consent state 1 after a country code such as "fr".
        AdKit.InitializeWithSetHiveCountry(activity, true, "FR");
        System.out.println("consent state: " + AdKit.GetConsentState());

        Interstitial interstitial = Interstitial.Initialize(activity, "interstitial-unit", printing("interstitial"));
        interstitial.LoadAd("stage_clear");
        // Show runs the whole display at once, so opening and closed print right after loaded.
        interstitial.Show("stage_clear");

        RewardVideo reward = RewardVideo.Initialize(activity, "reward-unit", printing("reward video"));
        reward.LoadAd("extra_life");
        reward.Show("extra_life");

        AdaptiveBanner banner = AdaptiveBanner.Initialize(activity, "banner-unit",
                AdaptiveBanner.BannerPosition.Top, printing("banner"));
        // A banner is only loaded: loading places its view on the activity's content, and no Show
        // call is needed.
        banner.LoadAd("lobby");

        // An app-open ad shows itself when it loads, so this one call prints loaded, opening and
        // closed.
        AppOpenAd.Initialize(activity, "app-open-unit", printing("app-open")).LoadAd("launch");
    }
}
