// Stand-in for Google Analytics' GoogleAnalytics: one shared instance that hands out
// new Trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * configResId is ignored here; the real method reads tracker settings from that resource.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
