/*
 * Each getter asks UserSession.getInstance() at call time, so the address service always sees the
 * current driver and nothing is stored here.
 */
package com.didi.sdk.foundation.map.poi;

import com.peltelin.driver.sdk.account.UserSession;

import df0.UserInfoCallback;

/**
 * Who asks the address service: the signed-in driver of the session (UserSession).
 */
public class PoiUserInfoCallbackImpl implements UserInfoCallback {

    @Override
    public String getUid() {
        // The uid answered is the session's uuid.
        return UserSession.getInstance().getUuid();
    }

    @Override
    public String getToken() {
        return UserSession.getInstance().getToken();
    }

    @Override
    public String getPhone() {
        return UserSession.getInstance().getPhone();
    }
}
