// Stand-in for the IMA SDK's AdMediaInfo (not served here): the media file URL of the ad the app's
// player loads and plays.
package com.google.ads.interactivemedia.v3.api.player;

public class AdMediaInfo {

    private final String url;

    public AdMediaInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
