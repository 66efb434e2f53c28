/*
 * Singleton reading the driver's name from DriverInfoPreferences and the id from UserSession's
 * uuid on every call.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.account.UserSession;

import app.welnenor.DriverInfoPreferences;

/**
 * The signed-in driver as the business code sees it: the name kept in the driver's preferences
 * and the id of the session (0 when nobody is signed in or the id is not a number).
 */
public final class ApiDriverHolder {
    private static final ApiDriverHolder INSTANCE = new ApiDriverHolder();

    private ApiDriverHolder() {
    }

    public static ApiDriverHolder get() {
        return INSTANCE;
    }

    public String getName() {
        // A missing name reads as an empty string.
        return DriverInfoPreferences.getInstance(DriverApplication.getAppContext())
                .getString(DriverInfoPreferences.DRIVER_NAME, "");
    }

    public long getId() {
        try {
            // "12345" gives 12345; "abc", null or a value beyond the long range makes parseLong
            // throw NumberFormatException, and the id is 0.
            return Long.parseLong(UserSession.getInstance().getUuid());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
