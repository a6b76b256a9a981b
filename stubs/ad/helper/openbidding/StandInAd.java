// Stand-in shared by the ad network SDK's ad stand-ins (an ad service, not served here): with no network, a load
// succeeds whenever there is an ad unit id, and a loaded ad can be shown once.
package ad.helper.openbidding;

import com.adop.sdk.BMAdError;

public abstract class StandInAd {

    private final String adUnitId;
    private boolean loaded;

    protected StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads the ad: null when it is loaded, else the error to report. */
    protected BMAdError fetch() {
        loaded = adUnitId != null && !adUnitId.isEmpty();
        return loaded ? null : new BMAdError("No ad unit id");
    }

    /** True, once, for a loaded ad that is about to be shown. */
    protected boolean takeForShow() {
        boolean wasLoaded = loaded;
        loaded = false;
        return wasLoaded;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
