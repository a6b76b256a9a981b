/*
 * Robolectric tests that drive each ad format through load, show, click and destroy on a freshly
 * built activity. Each test checks two records that must agree. One is the handler callbacks,
 * collected as words in events. The other is the JSON analytics logs, read back from Logcat under
 * the HiveAnalytics tag and parsed. Banner tests also inspect the layer that loading adds under
 * android.R.id.content.
 */
package com.daldavel.hive.adkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private Activity activity;
    /**
     * JUnit 4 makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback appends one word in call order, so a test can compare the exact sequence of
     * events.
     */
    private final EventHandlers handlers = new EventHandlers() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdOpening() { events.add("opening"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdFailed() { events.add("failed"); }
        @Override public void onAdReward() { events.add("reward"); }
        @Override public void onAdClick() { events.add("click"); }
    };

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its content view exists
        // when a banner is added.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The JSON logs that reached the platform's analytics, in order. */
    private static List<JSONObject> analyticsLogs() throws JSONException {
        List<JSONObject> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HiveAnalytics")) {
            // A line under this tag that is not JSON throws JSONException and fails the test.
            logs.add(new JSONObject(item.msg));
        }
        return logs;
    }

    private static List<String> eventTypes() throws JSONException {
        List<String> types = new ArrayList<>();
        for (JSONObject log : analyticsLogs()) {
            types.add(log.getString("eventType"));
        }
        return types;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void interstitialLoadsAndShowsUnderOneSessionKey() throws JSONException {
        Interstitial ad = Interstitial.Initialize(activity, "interstitial-unit", handlers);
        ad.LoadAd("stage_clear");
        assertTrue(ad.isLoaded());
        // Show consumes the loaded ad, so isLoaded turns false below, and a second Show would
        // report nothing.
        ad.Show("stage_clear");

        assertFalse(ad.isLoaded());
        assertEquals(Arrays.asList("loaded", "opening", "closed"), events);
        assertEquals(Arrays.asList("load", "open", "closed"), eventTypes());
        JSONObject load = analyticsLogs().get(0);
        assertEquals("interstitial-unit", load.getString("adUnitId"));
        assertEquals("stage_clear", load.getString("adPlacement"));
        // One 32-character key is shared by every log of this load and show, which ties them to
        // one session.
        String key = load.getString("uniqueSessionKey");
        assertEquals(32, key.length());
        for (JSONObject log : analyticsLogs()) {
            assertEquals(key, log.getString("uniqueSessionKey"));
        }
    }

    @Test
    public void interstitialWithoutAdUnitIdFailsAndLogsNothing() throws JSONException {
        // An empty ad unit id makes the load fail at once: only "failed" fires, and not even the
        // failure is logged.
        Interstitial.Initialize(activity, "", handlers).LoadAd("stage_clear");

        assertEquals(Arrays.asList("failed"), events);
        assertTrue(analyticsLogs().isEmpty());
    }

    @Test
    public void rewardVideoLogsTheReward() throws JSONException {
        RewardVideo ad = RewardVideo.Initialize(activity, "reward-unit", handlers);
        ad.LoadAd("extra_life");
        ad.Show("extra_life");

        assertEquals(Arrays.asList("loaded", "opening", "reward", "closed"), events);
        assertEquals(Arrays.asList("load", "open", "reward", "closed"), eventTypes());
        // Index 2 is the reward log, following the order asserted just above; its type is empty
        // and its amount 0, since completing the video passes no reward data.
        JSONObject reward = analyticsLogs().get(2);
        assertEquals("", reward.getString("rewardType"));
        assertEquals(0.0, reward.getDouble("rewardAmount"), 0.0);
    }

    @Test
    public void bannerIsPlacedClickedAndDestroyed() throws JSONException {
        // The child count is taken first, so the new layer is found at index layers however many
        // views the content already holds.
        int layers = content().getChildCount();
        AdaptiveBanner banner = AdaptiveBanner.Initialize(activity, "banner-unit",
                AdaptiveBanner.BannerPosition.Top, handlers);
        banner.LoadAd("lobby");

        assertTrue(banner.isLoaded());
        assertEquals(layers + 1, content().getChildCount());
        ViewGroup layer = (ViewGroup) content().getChildAt(layers);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer.getLayoutParams().height);
        View view = layer.getChildAt(0);
        int[] rules = ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
        // Top sets ALIGN_PARENT_TOP to TRUE, and 0 in the bottom rule means that rule is unset.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

        // The click goes through the ad view's click listener to the handler as "click".
        view.performClick();
        banner.Destroy();
        // After Destroy the layer is gone and this reload adds no events, so "closed" stays the
        // last entry.
        banner.LoadAd("lobby");

        assertFalse(banner.isLoaded());
        assertEquals(layers, content().getChildCount());
        assertEquals(Arrays.asList("loaded", "click", "closed"), events);
        assertEquals(Arrays.asList("load", "click", "closed"), eventTypes());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerYPosIsABottomMarginInDp() {
        // An int in place of a BannerPosition puts the banner at the bottom, raised by that many
        // dp.
        AdaptiveBanner.Initialize(activity, "banner-unit", 50, handlers).LoadAd("lobby");

        ViewGroup layer = (ViewGroup) content().getChildAt(content().getChildCount() - 1);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layer.getChildAt(0).getLayoutParams();
        // 50 dp times density 2.0 gives 100 px.
        assertEquals(100, lp.bottomMargin);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void appOpenAdShowsItselfOnLoadUntilDestroyed() throws JSONException {
        AppOpenAd ad = AppOpenAd.Initialize(activity, "app-open-unit", handlers);
        // Loading shows the ad at once, so loaded, opening and closed all come from this call; the
        // reload after Destroy adds nothing.
        ad.LoadAd("launch");
        ad.Destroy();
        ad.LoadAd("launch");

        assertEquals(Arrays.asList("loaded", "opening", "closed"), events);
        assertEquals(Arrays.asList("load", "open", "closed"), eventTypes());
    }

    @Test
    public void extraInfoGoesOnEveryLog() throws JSONException {
        Interstitial ad = Interstitial.Initialize(activity, "interstitial-unit", handlers);
        AdKit.SetAdditionalInfo(new JSONObject().put("player", "p1"));
        ad.LoadAd("a");
        // The info can also be given as a JSON string, which replaces p1 with p2 for the next log.
        HIVEAnalyticsLogPlugin.SetAdditionalInfo("{\"player\":\"p2\"}");
        ad.LoadAd("b");
        // A string that is not JSON leaves the earlier info in place, so log c still carries p2.
        HIVEAnalyticsLogPlugin.SetAdditionalInfo("not json");
        ad.LoadAd("c");
        HIVEAnalyticsLogPlugin.SetAdditionalInfoJSON(null);

        List<JSONObject> logs = analyticsLogs();
        // The extra info is placed under extraLogBody of each log, as it stood when that load ran.
        assertEquals("p1", logs.get(0).getJSONObject("extraLogBody").getString("player"));
        assertEquals("p2", logs.get(1).getJSONObject("extraLogBody").getString("player"));
        assertEquals("p2", logs.get(2).getJSONObject("extraLogBody").getString("player"));
    }
}
