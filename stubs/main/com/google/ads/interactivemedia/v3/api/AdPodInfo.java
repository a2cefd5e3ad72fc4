// Stand-in for the IMA SDK's AdPodInfo (not served here): handed to the app's player with the ad it
// loads; the app reads nothing from it (this stand-in plays one pre-roll).
package com.google.ads.interactivemedia.v3.api;

public class AdPodInfo {

    AdPodInfo() {
    }
}
