// Stand-in for the ad network SDK's start-up (an ad service, not served here): keeps what it is given and logs it.
package ad.helper.openbidding;

import android.app.Activity;
import android.util.Log;

public class BidmadCommon {

    private static final String TAG = "BidmadCommon";

    private static Activity activity;
    private static boolean debugging;
    private static String ggTestDeviceId;

    public static void initializeSdk(Activity activity) {
        BidmadCommon.activity = activity;
        Log.d(TAG, "initializeSdk " + activity);
    }

    public static void setDebugging(boolean debugging) {
        BidmadCommon.debugging = debugging;
        Log.d(TAG, "setDebugging " + debugging);
    }

    public static void setGgTestDeviceid(String deviceId) {
        ggTestDeviceId = deviceId;
        Log.d(TAG, "setGgTestDeviceid " + deviceId);
    }
}
