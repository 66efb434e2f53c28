/*
 * Reads each value from the UserSession singleton on every call and caches nothing, so the values
 * follow sign-in and logout at once.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.sdk.account.UserSession;

/**
 * The signed-in driver's values under the names the reporting module reads; the app keeps them in
 * its UserSession (the ticket is the session's token).
 */
public final class LoginInfoStore {
    private static final LoginInfoStore INSTANCE = new LoginInfoStore();

    private LoginInfoStore() {
    }

    public static LoginInfoStore getInstance() {
        return INSTANCE;
    }

    /**
     * A value read before a logout is not refreshed, so it must be read again afterwards.
     */
    public String getPhone() {
        return UserSession.getInstance().getPhone();
    }

    public String getUid() {
        return UserSession.getInstance().getUuid();
    }

    public String getTicket() {
        return UserSession.getInstance().getToken();
    }
}
