/*
 * Answers whether a feature is on by asking FeatureSwitch.Gate about its toggle name on every
 * call, so nothing is cached here.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.tools.utils.FeatureSwitch;

/**
 * Features of the app that its toggles turn on.
 */
public final class FeatureConfig {
    static final String FEEDBACK_TOGGLE = "driver_feedback_switch";
    private static final FeatureConfig INSTANCE = new FeatureConfig();

    private FeatureConfig() {
    }

    public static FeatureConfig getInstance() {
        return INSTANCE;
    }

    public boolean isFeedbackEnabled() {
        return FeatureSwitch.Gate.isOpen(FEEDBACK_TOGGLE);
    }
}
