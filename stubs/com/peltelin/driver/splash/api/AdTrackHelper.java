/*
 * Stand-in for the ad network's tracking (impression, click and close pixels): the ad service
 * can't be had here, so the tracking URLs are taken and not requested.
 */
package com.peltelin.driver.splash.api;

import java.util.List;

public final class AdTrackHelper {
    public static final AdTrackHelper INSTANCE = new AdTrackHelper();

    private AdTrackHelper() {
    }

    public void sendTrackRequests(List<String> urls) {
    }
}
