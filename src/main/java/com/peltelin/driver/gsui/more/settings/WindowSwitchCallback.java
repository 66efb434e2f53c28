/*
 * A FloatWindowManager callback that sets SettingsActivity's windowSwitchButton to selected or not
 * from the result, and then calls reportWindowSwitchResult when built with report true.
 */
package com.peltelin.driver.gsui.more.settings;

import com.didi.sdk.business.api.FloatWindowManager;

/**
 * Shows the floating window switch's result on its button; reports it when the driver pressed
 * the switch.
 */
final class WindowSwitchCallback implements FloatWindowManager.Callback {
    private final SettingsActivity activity;
    private final boolean report;

    WindowSwitchCallback(SettingsActivity activity, boolean report) {
        this.activity = activity;
        this.report = report;
    }

    @Override
    public void onResult(boolean enabled) {
        // setSelected runs on every result; only the report depends on the flag.
        activity.windowSwitchButton.setSelected(enabled);
        if (report) {
            activity.reportWindowSwitchResult();
        }
    }
}
