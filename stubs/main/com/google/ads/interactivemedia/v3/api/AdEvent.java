// Stand-in for the IMA SDK's AdEvent (not served here): the ad events the ads manager sends.
package com.google.ads.interactivemedia.v3.api;

public class AdEvent {

    public enum AdEventType {
        /**
         * The IMA SDK's event types include many more, such as quartiles.
         */
        LOADED, CONTENT_PAUSE_REQUESTED, STARTED, COMPLETED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED
    }

    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    private final AdEventType type;

    AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }
}
