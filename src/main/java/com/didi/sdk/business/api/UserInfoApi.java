/*
 * Reads each value from UserSession at the time of the call and keeps nothing, so a sign-out or a
 * new sign-in shows up on the next read.
 */
package com.didi.sdk.business.api;

import android.app.Application;

import com.peltelin.driver.sdk.account.UserSession;

/**
 * The signed-in driver's session values, as UserSession keeps them.
 */
public final class UserInfoApi {
    private static final UserInfoApi INSTANCE = new UserInfoApi();

    private UserInfoApi() {
    }

    public static UserInfoApi getInstance() {
        return INSTANCE;
    }

    /**
     * The values are read from UserSession in the app's preferences; nothing to set up beyond
     * the application being there.
     */
    public void init(Application application) {
    }

    /**
     * init() does no work, so these getters need no earlier call on this class.
     */
    public String getCityId() {
        return UserSession.getInstance().getCityId();
    }

    public String getImei() {
        return UserSession.getInstance().getImei();
    }

    public String getToken() {
        return UserSession.getInstance().getToken();
    }
}
