package com.didi.onehybrid.util;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;

/**
 * Stand-in for the web container SDK's white screen check of a page (its look at the drawn page
 * and its report are not here): a check at one of its scenes finds nothing.
 */
public class WhiteCheckUtil {

    public enum CheckScene {
        ON_PROGRESS_CHANGED
    }

    public void check(Object view, CheckScene scene, String url, FusionRuntimeInfo info) {
    }
}
