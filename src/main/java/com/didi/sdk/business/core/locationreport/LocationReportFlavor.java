/*
 * Fixes the report flavor at 100 stored points per report; getReportFlavor always returns that
 * constant.
 */
package com.didi.sdk.business.core.locationreport;

/**
 * How this app's location report runs: the report's flavor is how many stored track points one
 * report takes.
 */
public final class LocationReportFlavor {

    public static final int REPORT_FLAVOR = 100;

    private LocationReportFlavor() {
    }

    public static int getReportFlavor() {
        return REPORT_FLAVOR;
    }
}
