/*
 * Configures user consent for ad serving and then starts the ad SDKs. It keeps the activity,
 * consent object, debug flag and ad test device id in static fields that every call shares. Three
 * entry points lead there: one runs the consent-info and form flow of GoogleGDPRConsent through
 * its listener, one maps a numeric consent state, and one decides from a country code. The numeric
 * and country paths set consent and initialize at once, while the form flow initializes from its
 * listener callbacks. SetConsentState only records anything after an Initialize call has stored
 * the activity.
 */
package com.daldavel.hive.adkit;

import ad.helper.openbidding.BidmadCommon;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adop.sdk.userinfo.consent.Consent;
import com.adop.sdk.userinfo.consent.GoogleGDPRConsent;
import com.adop.sdk.userinfo.consent.GoogleGDPRListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.FormError;

import org.json.JSONObject;

public class AdKit {

    private static String TAG = "HIVEAdKit";

    /**
     * Set only in the MobileAds completion callback; it stops later AdMobInitialize calls from
     * initializing MobileAds again and is what IsInitialzed reports.
     */
    private static boolean bInit = false;
    /**
     * Set by each Initialize entry point; it gates logDebug here and AdLog.LogDebug through
     * IsDebug.
     */
    private static boolean bDebug = false;
    /**
     * Stored by every Initialize method; SetConsentState records nothing while it is null, and
     * both SDK initializers receive it.
     */
    private static Activity activity = null;
    /**
     * Replaced on each SetConsentState(boolean, boolean) call; GetConsentState and
     * GetPrivacyPolicyURL create one from the activity when none exists yet.
     */
    private static Consent consent = null;
    private static GoogleGDPRConsent gdprGoogle = null;
    /**
     * When non-null, AdMobInitialize turns on SDK debugging and registers this id as the test
     * device.
     */
    private static String admobTestDeviceId = null;

    /**
     * Shortcut that passes true for bGdprEEATest and no ad test device id.
     */
    public static void InitializeWithShowGDPRConsent(@NonNull final Activity activity, boolean bLog, @Nullable String gdprTestDeviceId){
        InitializeWithShowGDPRConsent(activity,bLog,gdprTestDeviceId,true, null);
    }

    /**
     * Starts an asynchronous consent flow: requestConsentInfoUpdate at the end triggers the
     * listener, which later shows a form or calls AdMobInitialize, so the SDKs are not ready when
     * this method returns.
     */
    public static void InitializeWithShowGDPRConsent(@NonNull final Activity activity, boolean bLog, @Nullable String gdprTestDeviceId, boolean bGdprEEATest, String admobTestDeviceId) {

        AdKit.activity = activity;
        AdKit.admobTestDeviceId = admobTestDeviceId;
        bDebug = bLog;

        gdprGoogle = new GoogleGDPRConsent(activity);

        // Debug geography settings for a test device
        if( gdprTestDeviceId != null ){
            // reset is called before setDebug, so the debug device and bGdprEEATest apply to a
            // freshly reset consent state.
            gdprGoogle.reset();
            gdprGoogle.setDebug(gdprTestDeviceId, bGdprEEATest);
        }

        // These callbacks drive the rest of start-up. Every path ends in AdMobInitialize except
        // two: a dismissed form whose status is not 3, and a form load whose status matches no
        // branch.
        gdprGoogle.setListener(new GoogleGDPRListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                logDebug("onConsentInfoUpdateSuccess");
                // No form is available outside the consent region: the SDKs start at once.
                if (gdprGoogle.isConsentFormAvailable()) {
                    logDebug("loadForm");
                    gdprGoogle.loadForm();
                } else {
                    AdMobInitialize();
                }
            }

            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {
                logDebug("onConsentInfoUpdateFailure : " + formError.getMessage());
                // The SDKs start all the same, with the consent stored before.
                AdMobInitialize();
            }

            @Override
            public void onConsentFormLoadSuccess() {
                logDebug("onConsentFormLoadSuccess");
                // Status codes follow the log labels. 1 shows the form and waits for
                // onConsentFormDismissed, and 0 initializes without changing consent. 3 records
                // area and consent as true, 2 records both as false, and any other value leaves
                // the SDKs uninitialized.
                if (gdprGoogle.getConsentStatus() == 1) {
                    logDebug("ConsentStatus.REQUIRED");
                    gdprGoogle.showForm();
                } else if (gdprGoogle.getConsentStatus() == 0) {
                    logDebug("ConsentStatus.NOT_REQUIRED");
                    AdMobInitialize();
                } else if (gdprGoogle.getConsentStatus() == 3) {
                    logDebug("ConsentStatus.OBTAINED");
                    SetConsentState(true, true);
                    AdMobInitialize();
                } else if (gdprGoogle.getConsentStatus() == 2) {
                    logDebug("ConsentStatus.UNKNOWN");
                    SetConsentState(false, false);
                    AdMobInitialize();
                }
            }

            @Override
            public void onConsentFormLoadFailure(FormError formError) {
                // Logs only when a message exists, then initializes regardless of the failure.
                if( bDebug ){
                    if (formError != null) {
                        Log.d(TAG, "onConsentFormLoadFailure : " + formError.getMessage());
                    }
                }
                AdMobInitialize();
            }

            @Override
            public void onConsentFormDismissed(FormError formError) {
                if( bDebug ) {
                    if (formError != null) {
                        Log.d(TAG, "onConsentFormDismissed : " + formError.getMessage());
                    }
                }

                // Only status 3 after dismissal records consent and starts the SDKs; any other
                // status ends the flow here without calling AdMobInitialize.
                if (gdprGoogle.getConsentStatus() == 3) {
                    SetConsentState(true, true);
                    AdMobInitialize();
                }
            }
        });
        gdprGoogle.requestConsentInfoUpdate();
    }

    /**
     * Synchronous path: maps hiveConsentState through SetConsentState(int) and starts the SDKs at
     * once. The activity is stored first because SetConsentState skips when it is null.
     */
    public static void InitializeWithSetConsentState(@NonNull final Activity activity, boolean bLog, int hiveConsentState, String admobTestDeviceId) {

        AdKit.activity = activity;
        AdKit.admobTestDeviceId = admobTestDeviceId;
        bDebug = bLog;

        SetConsentState(hiveConsentState);
        AdMobInitialize();
    }

    /**
     * Derives consent from the country alone: a listed country gives useArea and consent both
     * true, and any other gives both false. admobTestDeviceId is not set here, so a value from an
     * earlier call stays in effect.
     */
    public static void InitializeWithSetHiveCountry(@NonNull final Activity activity, boolean bLog, String hiveCountry) {
        AdKit.activity = activity;
        bDebug = bLog;

        boolean useArea = false;
        // This local shadows the static consent field; only the boolean reaches SetConsentState.
        boolean consent = false;
        if (isGDPRArea(hiveCountry)) {
            useArea = true;
            consent = true;
        }

        logDebug("InitializeWithSetHiveCountry hiveCountry : "+ hiveCountry );
        logDebug("InitializeWithSetHiveCountry useArea : "+ useArea +" consent : "+ consent);

        SetConsentState(consent, useArea);
        AdMobInitialize();
    }

    /**
     * Matching ignores case, so "fr" and "FR" both return true. Greece is matched both as its ISO
     * code "GR" and as the EU's "EL".
     */
    private static boolean isGDPRArea(String countryCode) {
        countryCode =countryCode.toUpperCase() ;
        switch(countryCode){
            case "AT" : case "BE" : case "BG" : case "HR" :
            case "CY" : case "CZ" : case "DK" : case "EE" :
            case "FI" : case "FR" : case "DE" : case "EL" :
            case "HU" : case "IE" : case "IT" : case "LV" :
            case "LT" : case "LU" : case "MT" : case "NL" :
            case "PL" : case "PT" : case "RO" : case "SK" :
            case "SI" : case "ES" : case "SE" : case "NO" :
            case "IS" : case "LI" : case "GB" : case "GR" :
                return true;
        }

        return false;
    }

    /**
     * Runs BidmadCommon.initializeSdk on every call, while MobileAds.initialize is skipped once
     * bInit is set. Because bInit changes only when initialization completes, IsInitialzed stays
     * false until then.
     */
    protected static void AdMobInitialize(){

        BidmadCommon.initializeSdk(activity);
        // Debugging and the test device id reach BidmadCommon only when a test id was given;
        // otherwise bDebug is not passed to the SDK.
        if (admobTestDeviceId != null) {
            BidmadCommon.setDebugging(bDebug);
            BidmadCommon.setGgTestDeviceid(admobTestDeviceId);
        }

        if(!bInit) {
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                    bInit = true;
                }
            });
        }
    }

    public static boolean IsInitialzed(){
        return bInit;
    }

    /**
     * Maps the number to (useArea, consent): -2 and -1 give (false, false), 0 gives (true, false)
     * and 1 gives (true, true). Any other value matches no case and leaves the stored consent
     * unchanged.
     */
    public static void SetConsentState(int state){
        switch (state){
            case -2:
            case -1:
                SetConsentState(false,false);
                break;
            case 0:
                SetConsentState(true,false);
                break;
            case 1:
                SetConsentState(true,true);
                break;
        }
    }

    /**
     * Builds a new Consent from the application context on each call, replacing the previous one;
     * before any Initialize call the activity is null and nothing is recorded.
     */
    public static void SetConsentState(boolean useArea, boolean isConsent){
        if (activity != null) {
            consent = new Consent(activity.getApplicationContext(), useArea);
            consent.setGdprConsent(isConsent);
        }
    }

    /**
     * Creates a Consent from the activity only when none is stored, so a value set through
     * SetConsentState is read back rather than replaced.
     */
    public static int GetConsentState(){
        if (activity != null && consent == null )
        {
            consent = new Consent(activity);
        }
        int consentState = consent.getGdprConsentForOtherPlatform();
        logDebug("GetConsentState() "+ consentState);
        return consentState;
    }

    /**
     * Uses the same lazy creation as GetConsentState, then returns the Consent object's privacy
     * policy URL.
     */
    public static String GetPrivacyPolicyURL(){
        if (activity != null && consent == null )
        {
            consent = new Consent(activity);
        }
        return consent.getPRIVACYURL();
    }

    /**
     * Logs the JSON text when debugging and hands the object to
     * HIVEAnalyticsLogPlugin.SetAdditionalInfoJSON.
     */
    public static void SetAdditionalInfo(JSONObject json){
        logDebug("SetAdditionalInfo() "+ json.toString());
        HIVEAnalyticsLogPlugin.SetAdditionalInfoJSON(json);
    }

    public static boolean IsDebug() {
        return bDebug;
    }

    public static void logDebug(String log) {
        if (bDebug)
            Log.d(TAG, log);
    }
}
