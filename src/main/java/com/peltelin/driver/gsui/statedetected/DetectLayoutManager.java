/*
 * A LinearLayoutManager with the default vertical orientation, built only from the given context.
 */
package com.peltelin.driver.gsui.statedetected;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The detection list's layout: one item under another, for the detection page.
 */
final class DetectLayoutManager extends LinearLayoutManager {
    DetectLayoutManager(Context context, StateDetectActivity activity) {
        super(context);
    }
}
