// Stand-in for the IMA SDK's AdDisplayContainer (not served here): holds the app's own VideoAdPlayer,
// which the ads manager has load and play the ad (the app's player view shows it).
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class AdDisplayContainer {

    private final VideoAdPlayer player;

    AdDisplayContainer(VideoAdPlayer player) {
        this.player = player;
    }

    VideoAdPlayer getPlayer() {
        return player;
    }
}
