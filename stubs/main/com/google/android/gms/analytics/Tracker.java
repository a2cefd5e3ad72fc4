// Stand-in for Google Analytics' Tracker (not served here): keeps every hit it is sent, stamped with
// the current screen name, so tests can read them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new LinkedHashMap<>(hit);
        if (screenName != null && !sent.containsKey(HitBuilders.SCREEN_NAME)) {
            sent.put(HitBuilders.SCREEN_NAME, screenName);
        }
        hits.add(sent);
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
