/*
 * A singleton with no methods beyond getInstance, built eagerly when the class loads.
 */
package com.didi.sdk.business.api;

/**
 * The map, for the mode settings pages. One instance for the app; the pages reach it through their SpiDeps suppliers.
 */
public final class MapService {
    private static final MapService INSTANCE = new MapService();

    private MapService() {
    }

    public static MapService getInstance() {
        return INSTANCE;
    }
}
