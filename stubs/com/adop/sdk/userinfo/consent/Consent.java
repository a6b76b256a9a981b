// Stand-in for the ad network SDK's consent store (an ad service, not served here): the GDPR area and the consent
// are kept in SharedPreferences, so that Consent(Context) reads what an earlier one stored.
package com.adop.sdk.userinfo.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class Consent {

    private static final String PRIVACY_URL = "https://privacy-policy.invalid/";
    private static final String USE_AREA = "useArea";
    private static final String CONSENT = "consent";

    private final SharedPreferences prefs;

    public Consent(Context context) {
        prefs = context.getSharedPreferences("adop_consent", Context.MODE_PRIVATE);
    }

    public Consent(Context context, boolean useArea) {
        this(context);
        prefs.edit().putBoolean(USE_AREA, useArea).apply();
    }

    public void setGdprConsent(boolean consent) {
        prefs.edit().putBoolean(CONSENT, consent).apply();
    }

    /** -2 nothing stored, -1 outside the GDPR area, 0 inside it without consent, 1 inside it with consent. */
    public int getGdprConsentForOtherPlatform() {
        if (!prefs.contains(USE_AREA)) return -2;
        if (!prefs.getBoolean(USE_AREA, false)) return -1;
        return prefs.getBoolean(CONSENT, false) ? 1 : 0;
    }

    public String getPRIVACYURL() {
        return PRIVACY_URL;
    }
}
