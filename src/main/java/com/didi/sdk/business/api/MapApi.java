/*
 * Only a namespace: the private constructor blocks instances, and MapConfig has no fields or
 * methods.
 */
package com.didi.sdk.business.api;

/**
 * The map as the map service module gives it.
 */
public final class MapApi {
    private MapApi() {
    }

    /**
     * The map's settings that the map service hands out (app.hotmap.MapServiceBridge.getMapConfig).
     * No reader of it calls a member.
     */
    public static class MapConfig {
    }
}
