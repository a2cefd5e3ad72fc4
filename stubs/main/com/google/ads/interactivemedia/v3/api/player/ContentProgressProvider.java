// Stand-in for the IMA SDK's ContentProgressProvider (not served here): the content player's progress.
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {
    VideoProgressUpdate getContentProgress();
}
