// Stand-in for the ad network SDK's wrapper of Google's consent flow (an ad service, not served here). With no
// server to ask, the update fails when the device has no network, and the status comes from the stored consent or
// the debug geography; outside the consent region there is no form, and showing it stands for a user who consents.
// The obtained status is kept in SharedPreferences.
package com.adop.sdk.userinfo.consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.ump.FormError;

public class GoogleGDPRConsent {

    private static final int NOT_REQUIRED = 0;
    private static final int REQUIRED = 1;
    private static final int UNKNOWN = 2;
    private static final int OBTAINED = 3;
    private static final String STATUS = "status";

    private final SharedPreferences prefs;
    private final ConnectivityManager connectivity;
    private GoogleGDPRListener listener;
    private Boolean debugEEA;
    private String debugDeviceId;
    private int status = UNKNOWN;
    private boolean infoUpdated;

    public GoogleGDPRConsent(Activity activity) {
        prefs = activity.getSharedPreferences("google_gdpr_consent", Context.MODE_PRIVATE);
        connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void setListener(GoogleGDPRListener listener) {
        this.listener = listener;
    }

    public void reset() {
        prefs.edit().remove(STATUS).apply();
        status = UNKNOWN;
        infoUpdated = false;
    }

    public void setDebug(String deviceId, boolean isEEA) {
        debugDeviceId = deviceId;
        debugEEA = isEEA;
    }

    public void requestConsentInfoUpdate() {
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onConsentInfoUpdateFailure(new FormError("No network connection"));
            return;
        }
        if (prefs.getInt(STATUS, UNKNOWN) == OBTAINED) {
            status = OBTAINED;
        } else if (debugEEA != null) {
            status = debugEEA ? REQUIRED : NOT_REQUIRED;
        } else {
            status = UNKNOWN;
        }
        infoUpdated = true;
        listener.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return infoUpdated && status != NOT_REQUIRED;
    }

    public void loadForm() {
        listener.onConsentFormLoadSuccess();
    }

    public int getConsentStatus() {
        return status;
    }

    public void showForm() {
        status = OBTAINED;
        prefs.edit().putInt(STATUS, OBTAINED).apply();
        listener.onConsentFormDismissed(null);
    }
}
