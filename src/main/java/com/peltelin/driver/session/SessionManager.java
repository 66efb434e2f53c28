/*
 * Clears the shared UserSession instance when called; the class itself keeps no state.
 */
package com.peltelin.driver.session;

import com.peltelin.driver.sdk.account.UserSession;

/**
 * The signed-in driver's session (UserSession): cleared when the driver signs out.
 */
public final class SessionManager {
    private SessionManager() {
    }

    public static void clearSession() {
        UserSession.getInstance().clear();
    }
}
