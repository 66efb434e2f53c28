package com.didi.safety.onesdk.business;

import org.json.JSONObject;

import result.DetectResult;

/**
 * Stand-in for the face SDK's callback of a detection page (the face SDK is not here): the page's
 * detection config (its orientation) and where a detection's result goes.
 */
public interface DetectCallback {

    /** The detection's config, as the page reads it. */
    interface DetectConfig {
        boolean isVertical();
    }

    DetectConfig getDetectConfig();

    void onResult(DetectResult result, JSONObject response);
}
