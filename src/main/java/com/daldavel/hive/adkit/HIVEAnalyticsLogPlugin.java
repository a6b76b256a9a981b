/*
 * Builds ad-watch analytics events as JSON objects and hands them to a sendAnalyticsLog method on
 * an Analytics class that is looked up at run time by reflection. An optional JSON object, set
 * directly by SetAdditionalInfoJSON or parsed from a string by SetAdditionalInfo, is held in a
 * static field. Every later AdLog call attaches it under "extraLogBody", so it must be set before
 * logging for it to appear.
 */
package com.daldavel.hive.adkit;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.UUID;

import org.json.JSONObject;

public class HIVEAnalyticsLogPlugin {

/**
 * Shared by all AdLog calls, and null means no extraLogBody field is added.
 */
static JSONObject s_json = null;
public static void SetAdditionalInfoJSON(final JSONObject json) {
    s_json = json;
}
/// Builds the additional info JSONObject from its serialized string form.
public static void SetAdditionalInfo(final String deserializableJsonObjectString) {
    // toString is called on the argument outside the try block, so a null string throws
    // NullPointerException here.
    Log.w("adkit", "deserializeableJsonObjectString = " + deserializableJsonObjectString.toString());
    JSONObject json;
    try {
       json = new JSONObject(deserializableJsonObjectString);
       Log.w("adkit", "jsonObject = " + json.toString());
       // Replaced only after a successful parse, so malformed input keeps the previous value.
       s_json = json;
    } catch(Exception ex) {
       ex.printStackTrace();
    }
}

public static void AdLog(final String eventType, final String adUnitId, final String uniqueSessionKey, final String adNetwork, final String adPlacement, final String rewardType, final double rewardAmount)
{
    JSONObject json = new JSONObject();
    try {
        json.put("category", "hive_ad_watch_log");
        json.put("eventType", eventType);
        json.put("adUnitId", adUnitId);
        json.put("adNetwork", adNetwork);
        json.put("uniqueSessionKey", uniqueSessionKey);
        json.put("adPlacement", adPlacement);

        // A null eventType throws NullPointerException here, which the catch swallows, and the
        // partly filled object is still sent.
        if(eventType.equals("reward"))
        {
            json.put("rewardType", rewardType);
            // JSONObject rejects NaN or infinite doubles, so such an amount throws and skips
            // adSource and extraLogBody, but the event is still sent.
            json.put("rewardAmount", rewardAmount);
        }
        json.put("adSource", "ADOP");

        if (s_json != null)
            json.put("extraLogBody", s_json);
    } catch (Exception ex) {
        ex.printStackTrace();
    }

    sendAnalyticsLog(json);
}

public static String CreateUniqueSessionKey()
{
    // Removing the hyphens leaves 32 hex characters.
    return UUID.randomUUID().toString().replace("-", "");
}

private static void sendAnalyticsLog(JSONObject json){
    try {
        Class cls;
        try {
            // com.hive.v1.Analytics is preferred, and com.hive.Analytics is tried only when it is
            // absent.
            cls = Class.forName("com.hive.v1.Analytics");
        } catch (ClassNotFoundException e) {
            cls = Class.forName("com.hive.Analytics");
        }

        Method method = cls.getMethod("sendAnalyticsLog", JSONObject.class);
        Object instance = null;

        try {
            // A static INSTANCE field, if present, becomes the receiver; otherwise instance stays
            // null, which only works when sendAnalyticsLog is static.
            instance = cls.getField("INSTANCE").get(null);
        } catch (Throwable e) {
        }
        method.invoke(instance, json);
    } catch (Throwable t) {
        t.printStackTrace();
    }
}
}
