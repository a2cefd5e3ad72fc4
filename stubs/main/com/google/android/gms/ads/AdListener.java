// Stand-in for Google Mobile Ads' AdListener (not served here): told when an ad view's load ends.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
