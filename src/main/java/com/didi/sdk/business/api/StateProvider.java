package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * A business that knows its own pages.
 */
public interface StateProvider {

    /** Names the page an activity or fragment of the business shows, or null when it is none of its. */
    interface StateListener {
        String resolveActivityPage(Activity activity);

        String resolveFragmentPage(Fragment fragment);
    }
}
