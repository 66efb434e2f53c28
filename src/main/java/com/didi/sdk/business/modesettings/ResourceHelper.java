/*
 * Hands code with no view at hand the app's Resources, read from the AppResources singleton on
 * every call; the class is never instantiated.
 */
package com.didi.sdk.business.modesettings;

import android.content.res.Resources;

import com.didi.sdk.business.api.AppResources;

/**
 * The app's resources, for the mode-settings code that has no view at hand.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static Resources getResources() {
        return AppResources.getInstance().getResources();
    }
}
