/*
 * Holds only the resolver interface, which has separate methods for activities and fragments so
 * that a fragment can be named apart from its host activity.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The page names of a business's screens, for the page statistics.
 */
public final class PageNameApi {

    private PageNameApi() {
    }

    /** A screen's or page's name, or null when it is none of the business's. */
    public interface PageNameResolver {
        String getActivityPageName(Activity activity);

        String getFragmentPageName(Fragment fragment);
    }
}
