package com.didi.sdk.business.api;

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
