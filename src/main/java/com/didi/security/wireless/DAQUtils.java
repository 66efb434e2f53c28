/*
 * Static reads of the current session's user id, token and phone. The id and token turn null into
 * "", while the phone is returned just as the session gives it.
 */
package com.didi.security.wireless;

import com.peltelin.driver.sdk.account.UserSession;

/**
 * The signed-in driver's data that the security module sends with its reports, read from the
 * app's session ("" when nobody is signed in).
 */
public final class DAQUtils {
    private DAQUtils() {
    }

    public static String getUserId() {
        String uid = UserSession.getInstance().getUuid();
        return uid == null ? "" : uid;
    }

    public static String getTicket() {
        String token = UserSession.getInstance().getToken();
        return token == null ? "" : token;
    }

    public static String getUserPhone() {
        return UserSession.getInstance().getPhone();
    }
}
