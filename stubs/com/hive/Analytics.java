// Stand-in for the platform's analytics (a sign-in and analytics service, not served here): each log it is sent is
// written to Logcat, one line per event.
package com.hive;

import android.util.Log;

import org.json.JSONObject;

public class Analytics {

    public static final Analytics INSTANCE = new Analytics();

    public void sendAnalyticsLog(JSONObject json) {
        Log.i("HiveAnalytics", json.toString());
    }
}
