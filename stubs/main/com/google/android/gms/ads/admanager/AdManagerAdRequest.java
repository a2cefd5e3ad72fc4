// Stand-in for Google Mobile Ads' AdManagerAdRequest (not served here): an ad request; the app sets
// nothing on it.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {

    private AdManagerAdRequest() {
    }

    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
