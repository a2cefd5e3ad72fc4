// Stand-in for the IMA SDK's AdsLoader (not served here): requestAds fetches the request's ad tag URL
// (the stand-in server's VAST) on a background thread and reads the first Linear ad's MediaFile; on the
// main thread it hands the loaded listeners an ads manager for that ad, or, when the fetch fails or the
// VAST holds no linear ad, hands the error listeners an AdErrorEvent.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class AdsLoader {

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final AdDisplayContainer container;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();

    AdsLoader(AdDisplayContainer container) {
        this.container = container;
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void requestAds(AdsRequest request) {
        EXECUTOR.execute(() -> {
            try {
                // Only the first Linear ad's first MediaFile is read and wrapper ads are not
                // followed, unlike the IMA SDK, which follows VAST wrapper redirects.
                String mediaUrl = linearMediaFile(request.getAdTagUrl());
                main.post(() -> {
                    AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager(container.getPlayer(), mediaUrl));
                    for (AdsLoadedListener listener : loadedListeners) {
                        listener.onAdsManagerLoaded(event);
                    }
                });
            } catch (Exception e) {
                AdErrorEvent event = new AdErrorEvent(new AdError("No ad for " + request.getAdTagUrl(), e));
                main.post(() -> {
                    for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                        listener.onAdError(event);
                    }
                });
            }
        });
    }

    /** The media file URL of the VAST's first linear ad. */
    private static String linearMediaFile(String adTagUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(adTagUrl).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Ad tag request failed: HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                NodeList linears = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                        .getElementsByTagName("Linear");
                NodeList mediaFiles = linears.getLength() == 0 ? linears
                        : ((Element) linears.item(0)).getElementsByTagName("MediaFile");
                if (mediaFiles.getLength() == 0) {
                    throw new IOException("The VAST holds no linear ad");
                }
                return mediaFiles.item(0).getTextContent().trim();
            }
        } finally {
            connection.disconnect();
        }
    }
}
