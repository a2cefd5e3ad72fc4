// Stand-in for the IMA SDK's AdsManager (not served here) for one linear pre-roll: init sends LOADED;
// start sends CONTENT_PAUSE_REQUESTED and has the app's VideoAdPlayer load and play the ad's media
// file; the player's callbacks give STARTED when it plays the ad, and when it ends COMPLETED (the ad is
// stopped), CONTENT_RESUME_REQUESTED and ALL_ADS_COMPLETED; an error of the player goes to the error
// listeners. pause, resume and destroy pause, play and stop the ad on the app's player.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Drives one linear pre-roll on the app's player through the listener events, but its player
 * callbacks for pause, resume, buffering, progress and volume send nothing. In the IMA SDK,
 * pausing and resuming give PAUSED and RESUMED events, and progress gives quartile events.
 */
public class AdsManager {

    private final VideoAdPlayer player;
    private final AdMediaInfo ad;
    private final List<AdEvent.AdEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private boolean started;
    private boolean done;

    private final VideoAdPlayer.VideoAdPlayerCallback callback = new VideoAdPlayer.VideoAdPlayerCallback() {
        @Override
        public void onLoaded(AdMediaInfo adMediaInfo) {
        }

        @Override
        public void onPlay(AdMediaInfo adMediaInfo) {
            if (!done) {
                send(AdEvent.AdEventType.STARTED);
            }
        }

        @Override
        public void onPause(AdMediaInfo adMediaInfo) {
        }

        @Override
        public void onResume(AdMediaInfo adMediaInfo) {
        }

        @Override
        public void onBuffering(AdMediaInfo adMediaInfo) {
        }

        @Override
        public void onAdProgress(AdMediaInfo adMediaInfo, VideoProgressUpdate progress) {
        }

        @Override
        public void onVolumeChanged(AdMediaInfo adMediaInfo, int percent) {
        }

        @Override
        public void onEnded(AdMediaInfo adMediaInfo) {
            if (done) {
                return;
            }
            done = true;
            send(AdEvent.AdEventType.COMPLETED);
            player.stopAd(ad);
            send(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
            send(AdEvent.AdEventType.ALL_ADS_COMPLETED);
        }

        @Override
        public void onError(AdMediaInfo adMediaInfo) {
            if (done) {
                return;
            }
            done = true;
            player.stopAd(ad);
            AdErrorEvent event = new AdErrorEvent(new AdError("The ad player failed to play " + ad.getUrl(), null));
            for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                listener.onAdError(event);
            }
        }
    };

    AdsManager(VideoAdPlayer player, String mediaUrl) {
        this.player = player;
        this.ad = new AdMediaInfo(mediaUrl);
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void init() {
        player.addCallback(callback);
        send(AdEvent.AdEventType.LOADED);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        send(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
        player.loadAd(ad, new AdPodInfo());
        player.playAd(ad);
    }

    public void pause() {
        if (started && !done) {
            player.pauseAd(ad);
        }
    }

    public void resume() {
        if (started && !done) {
            player.playAd(ad);
        }
    }

    public void destroy() {
        if (started && !done) {
            done = true;
            player.stopAd(ad);
        }
        player.removeCallback(callback);
        eventListeners.clear();
        errorListeners.clear();
    }

    private void send(AdEvent.AdEventType type) {
        AdEvent event = new AdEvent(type);
        for (AdEvent.AdEventListener listener : eventListeners) {
            listener.onAdEvent(event);
        }
    }
}
