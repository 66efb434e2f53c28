/*
 * A single shared instance whose getUserId reads the uuid from UserSession on every call, with no
 * caching, so it reflects the session of that moment.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.sdk.account.UserSession;

/**
 * The signed-in driver's account: its user id ("" when nobody is signed in).
 */
public final class AccountApi {
    private static final AccountApi INSTANCE = new AccountApi();

    private AccountApi() {
    }

    public static AccountApi getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return UserSession.getInstance().getUuid();
    }
}
