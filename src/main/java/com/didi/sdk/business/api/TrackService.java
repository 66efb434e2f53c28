/*
 * Records events as info lines through Logger2 under the tag TrackService; nothing is sent
 * anywhere else.
 */
package com.didi.sdk.business.api;

import java.util.Map;

/**
 * The app's event tracking: each event and its params go to the log.
 */
public final class TrackService {
    private static final TrackService INSTANCE = new TrackService();

    private TrackService() {
    }

    public static TrackService getInstance() {
        return INSTANCE;
    }

    public static TrackService instance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        // A null map logs as {}; otherwise the map's toString() follows the id, e.g. "login {a=1}"
        // for a HashMap.
        Logger2.getInstance().info("TrackService", eventId + " " + (params == null ? "{}" : params.toString()));
    }
}
