/*
 * Singleton forwarding page views and events to Omega; registerPage sets the global "page" value
 * that later events carry.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * The app's page and click events, sent through Omega; the page on screen goes with every event.
 */
public final class AnalyticsManager {
    static final String KEY_PAGE = "page";
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void trackPage(String pageEventId) {
        // A page view is sent as an event with no parameters.
        Omega.trackEvent(pageEventId);
    }

    public void registerPage(Activity activity) {
        // The simple class name, e.g. "MainActivity", replaces the previous value, so the page is
        // whichever screen registered last.
        Omega.putGlobalKV(KEY_PAGE, activity.getClass().getSimpleName());
    }

    public void trackEvent(String eventId, Map<String, Object> params) {
        Omega.trackEvent(eventId, params);
    }
}
