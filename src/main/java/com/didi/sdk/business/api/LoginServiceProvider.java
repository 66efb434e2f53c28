/*
 * Reads the token from UserSession on each call, so it follows sign-in and logout; it is the same
 * token that LoginManager and LoginInfoStore hand out.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.sdk.account.UserSession;

/**
 * The signed-in driver's token under the name the watermark reads; the app keeps it in its
 * UserSession.
 */
public final class LoginServiceProvider {
    private static final LoginServiceProvider INSTANCE = new LoginServiceProvider();

    private LoginServiceProvider() {
    }

    public static LoginServiceProvider getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return UserSession.getInstance().getToken();
    }
}
