package com.didi.sdk.business.api;

import androidx.fragment.app.Fragment;

/**
 * The serving flow's state as the app reads it through app.serving.ServingApi.getStatus.
 */
public final class ServingState {

    private ServingState() {
    }

    /**
     * The serving flow's status: it names the flow's own pages for the page statistics
     * (HomeStatistics.getPageName asks it among the other businesses' resolvers).
     */
    public interface Status {
        /**
         * The page name of a serving page, or null when the fragment is none of the flow's.
         */
        String resolvePageName(Fragment fragment);
    }
}
