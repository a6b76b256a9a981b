package com.daldavel.hive.adkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.adop.sdk.userinfo.consent.Consent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdKitTest {

    private Activity activity;

    @Before
    public void setUp() {
        // AdKit's state is static: a state left by an earlier test must not pass for this one's.
        AdKit.SetConsentState(-1);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Whether the ad SDKs were started for this activity since the log was last cleared. */
    private boolean sdkStarted() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BidmadCommon")) {
            if (item.msg.equals("initializeSdk " + activity)) return true;
        }
        return false;
    }

    @Test
    public void consentByFormOnAnEEATestDeviceIsObtainedAndStartsTheSdks() {
        AdKit.InitializeWithShowGDPRConsent(activity, false, "gdpr-test-device");

        assertEquals(1, AdKit.GetConsentState());
        assertTrue(sdkStarted());
        assertTrue(AdKit.IsInitialzed());
    }

    @Test
    public void consentByFormEndsByTheStatusItFinds() {
        // Not required, so no form: the SDKs start and the consent is left as it was.
        AdKit.InitializeWithSetConsentState(activity, false, 0, null);
        ShadowLog.clear();
        AdKit.InitializeWithShowGDPRConsent(activity, false, "gdpr-test-device", false, null);
        assertTrue(sdkStarted());
        assertEquals(0, AdKit.GetConsentState());

        // Unknown, with no test device and nothing stored: outside the area without consent.
        ShadowLog.clear();
        AdKit.InitializeWithShowGDPRConsent(activity, false, null, true, null);
        assertTrue(sdkStarted());
        assertEquals(-1, AdKit.GetConsentState());

        // Obtained: a consent stored by an earlier run is set again without the form.
        AdKit.InitializeWithShowGDPRConsent(activity, false, "gdpr-test-device");
        AdKit.SetConsentState(0);
        ShadowLog.clear();
        AdKit.InitializeWithShowGDPRConsent(activity, false, null, true, null);
        assertTrue(sdkStarted());
        assertEquals(1, AdKit.GetConsentState());

        // No network: the update fails, and the SDKs start with the consent that is stored.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowLog.clear();
        AdKit.InitializeWithShowGDPRConsent(activity, false, null, true, null);
        assertTrue(sdkStarted());
        assertEquals(1, AdKit.GetConsentState());
    }

    @Test
    public void consentGivenByTheCallerIsSetAndStartsTheSdks() {
        AdKit.InitializeWithSetConsentState(activity, true, 1, "admob-test-device");

        assertEquals(1, AdKit.GetConsentState());
        assertTrue(sdkStarted());
        assertEquals(1, ShadowLog.getLogsForTag("BidmadCommon").stream()
                .filter(item -> item.msg.equals("setGgTestDeviceid admob-test-device")).count());
    }

    @Test
    public void consentStateCodes() {
        AdKit.InitializeWithSetConsentState(activity, false, 1, null);

        AdKit.SetConsentState(0);
        assertEquals(0, AdKit.GetConsentState());
        AdKit.SetConsentState(2);
        assertEquals(0, AdKit.GetConsentState());
        AdKit.SetConsentState(-2);
        assertEquals(-1, AdKit.GetConsentState());
        AdKit.SetConsentState(true, true);
        assertEquals(1, AdKit.GetConsentState());
    }

    @Test
    public void consentByCountryIgnoresCaseAndCountsGreece() {
        AdKit.InitializeWithSetHiveCountry(activity, false, "fr");
        assertEquals(1, AdKit.GetConsentState());
        assertTrue(sdkStarted());

        AdKit.InitializeWithSetHiveCountry(activity, false, "US");
        assertEquals(-1, AdKit.GetConsentState());

        AdKit.InitializeWithSetHiveCountry(activity, false, "GR");
        assertEquals(1, AdKit.GetConsentState());
    }

    @Test
    public void privacyPageIsTheConsentSdks() {
        AdKit.InitializeWithSetHiveCountry(activity, false, "DE");

        assertEquals(new Consent(activity).getPRIVACYURL(), AdKit.GetPrivacyPolicyURL());
    }
}
