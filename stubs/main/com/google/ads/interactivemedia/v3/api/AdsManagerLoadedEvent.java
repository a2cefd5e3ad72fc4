// Stand-in for the IMA SDK's AdsManagerLoadedEvent (not served here): carries the ads manager of a
// VAST that holds a linear ad.
package com.google.ads.interactivemedia.v3.api;

public class AdsManagerLoadedEvent {

    private final AdsManager adsManager;

    AdsManagerLoadedEvent(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }
}
