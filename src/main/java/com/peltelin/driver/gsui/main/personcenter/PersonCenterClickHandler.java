package com.peltelin.driver.gsui.main.personcenter;

import android.app.Activity;

/**
 * Handles the person-center header's click: runs the fragment's action that opens the driver's
 * info page. Written from its caller in PersonCenterFragment (constructor only).
 */
final class PersonCenterClickHandler {
    private final Activity activity;
    private final Runnable openDriverInfo;

    PersonCenterClickHandler(Activity activity, Runnable openDriverInfo) {
        this.activity = activity;
        this.openDriverInfo = openDriverInfo;
    }
}
