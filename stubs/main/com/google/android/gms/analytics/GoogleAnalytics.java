// Stand-in for Google Analytics' GoogleAnalytics (not served here; the served package cannot load
// under Robolectric): one instance per application, making trackers and keeping them for tests.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context applicationContext;
    private final List<Tracker> trackers = new ArrayList<>();

    private GoogleAnalytics(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A new application context replaces the instance here, unlike the library's single
        // instance.
        if (instance == null || instance.applicationContext != application) {
            instance = new GoogleAnalytics(application);
        }
        return instance;
    }

    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(trackingId);
        trackers.add(tracker);
        return tracker;
    }

    /** The trackers made so far, oldest first. */
    public synchronized List<Tracker> getTrackers() {
        return new ArrayList<>(trackers);
    }
}
