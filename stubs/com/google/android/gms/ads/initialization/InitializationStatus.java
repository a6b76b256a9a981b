// Stand-in for Google Mobile Ads' start-up status (an ad service, not served here); nothing reads it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
