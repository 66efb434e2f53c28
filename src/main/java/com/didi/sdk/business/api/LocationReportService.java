package com.didi.sdk.business.api;

/**
 * The location report business, for the mode settings pages. One instance for the app; the pages reach it through their SpiDeps suppliers.
 */
public final class LocationReportService {
    private static final LocationReportService INSTANCE = new LocationReportService();

    private LocationReportService() {
    }

    public static LocationReportService getInstance() {
        return INSTANCE;
    }
}
