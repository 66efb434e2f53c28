/*
 * Static only: each report() call sends one trackPageShow through the MapOmegaUtilV2 instance.
 */
package com.didi.sdk.foundation.map;

import hotmap.MapOmegaUtilV2;

/**
 * Reports the heat map page's show (the page tracking of hotmap.MapOmegaUtilV2).
 */
public final class PageTracker {
    private PageTracker() {
    }

    public static void report() {
        MapOmegaUtilV2.INSTANCE.trackPageShow();
    }
}
