/*
 * Answers getUid() with UserSession's getUuid(), read afresh on each call; the method names
 * differ, but the value is the same.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.sdk.account.UserSession;

/**
 * The signed-in driver's user id under the name the watermark reads; the app keeps it in its
 * UserSession.
 */
public final class UserServiceProvider {
    private static final UserServiceProvider INSTANCE = new UserServiceProvider();

    private UserServiceProvider() {
    }

    public static UserServiceProvider getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return UserSession.getInstance().getUuid();
    }
}
