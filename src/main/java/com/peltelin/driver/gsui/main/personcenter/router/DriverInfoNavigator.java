/*
 * A singleton that opens a web page through WebNavigator after checking its inputs, and tells the
 * caller by its return value whether it tried.
 */
package com.peltelin.driver.gsui.main.personcenter.router;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.sdk.business.api.WebNavigator;

/** Opens the driver's info page (a web page) from the person center. */
public final class DriverInfoNavigator {
    private static final DriverInfoNavigator INSTANCE = new DriverInfoNavigator();

    private DriverInfoNavigator() {
    }

    public static DriverInfoNavigator getInstance() {
        return INSTANCE;
    }

    /** @return whether the page was opened: not without an activity or an address */
    public boolean openDriverInfo(Activity activity, String url) {
        // TextUtils.isEmpty treats null and "" alike, so either one returns false without touching
        // WebNavigator; true only means the open was asked for.
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        WebNavigator.getInstance().openWebPage(activity, url);
        return true;
    }
}
