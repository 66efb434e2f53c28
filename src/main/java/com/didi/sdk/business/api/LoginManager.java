/*
 * Reads tokens live from UserSession and passes logout on to LoginService, so both token getters
 * return the session's one token. A logout here clears the session, tells the listeners and sends
 * the broadcast.
 */
package com.didi.sdk.business.api;

import android.os.Bundle;

import com.peltelin.driver.sdk.account.UserSession;

/**
 * The tokens of the signed-in driver's session. The session's token serves the push channel
 * (husky) and the trip services alike; logout goes through LoginService.
 */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public String getHuskyToken() {
        return UserSession.getInstance().getToken();
    }

    public String getTripToken() {
        return UserSession.getInstance().getToken();
    }

    /** The signed-in driver: its id and the login state listeners (LoginService). */
    public static LoginService getLoginUser() {
        return LoginService.getInstance();
    }

    /**
     * extras may be null; when given, they are copied into the logout broadcast.
     */
    public void logout(Bundle extras) {
        LoginService.getInstance().logout(extras);
    }
}
