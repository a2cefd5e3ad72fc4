// Stand-in for the IMA SDK's AdError (not served here): why no ad plays (the ad tag could not be
// fetched, its VAST holds no linear ad, or the ad player failed).
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {

    AdError(String message, Throwable cause) {
        super(message, cause);
    }
}
