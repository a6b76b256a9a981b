// Stand-in for the ad network SDK's load error (an ad service, not served here).
package com.adop.sdk;

public class BMAdError {

    private final String message;

    public BMAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
