// Stand-in for the ad network SDK's listener of Google's consent flow (an ad service, not served here).
package com.adop.sdk.userinfo.consent;

import com.google.android.ump.FormError;

public interface GoogleGDPRListener {
    void onConsentInfoUpdateSuccess();
    void onConsentInfoUpdateFailure(FormError formError);
    void onConsentFormLoadSuccess();
    void onConsentFormLoadFailure(FormError formError);
    void onConsentFormDismissed(FormError formError);
}
