/*
 * Singleton that reads the token and phone from UserSession on every call and bridges
 * AccountStateListener onto LoginService's sign-in listeners.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.sdk.account.UserSession;

/**
 * The signed-in driver's account: its token (empty when nobody is signed in) and phone.
 */
public final class AccountServiceProvider {
    private static final AccountServiceProvider INSTANCE = new AccountServiceProvider();

    private AccountServiceProvider() {
    }

    public static AccountServiceProvider getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return UserSession.getInstance().getToken();
    }

    public String getPhone() {
        return UserSession.getInstance().getPhone();
    }

    /** The listener hears each sign-in and sign-out of the driver from now on. */
    public void registerListener(AccountService.AccountStateListener listener) {
        // The method reference wraps the listener in a new LoginStateListener on each call, so
        // LoginService holds the wrapper, not the listener passed in.
        LoginService.getInstance().addLoginStateListener(listener::onChanged);
    }
}
