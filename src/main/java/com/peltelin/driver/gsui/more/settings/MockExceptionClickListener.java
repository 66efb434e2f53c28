/*
 * A click listener whose click throws an IllegalStateException naming the held activity's class.
 * Nothing here catches it, so it leaves the click dispatch.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

/**
 * Throws an exception on purpose, to try the crash report.
 */
final class MockExceptionClickListener implements View.OnClickListener {
    private final EntranceActivity activity;

    MockExceptionClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        throw new IllegalStateException("mock exception from " + activity.getClass().getSimpleName());
    }
}
