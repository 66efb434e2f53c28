/*
 * Singleton that answers each call by asking another service: sign-in state and listeners go to
 * LoginService, the phone to AccountServiceProvider, which reads UserSession.
 */
package com.didi.sdk.business.api;

/**
 * The signed-in driver's account as the business modules read it: whether a driver is signed in,
 * the phone number, and the sign-in listeners of {@link LoginService}.
 */
public final class AccountService {
    private static final AccountService INSTANCE = new AccountService();

    /** Hears the driver signing in (true) and out (false). */
    public interface AccountStateListener {
        /**
         * Implementations attach through AccountServiceProvider.registerListener, which feeds them
         * LoginService's state changes.
         */
        void onChanged(boolean state);
    }

    private AccountService() {
    }

    public static AccountService getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return LoginService.getInstance().isLoggedIn();
    }

    public String getPhone() {
        return AccountServiceProvider.getInstance().getPhone();
    }

    public void addLoginStateListener(LoginService.LoginStateListener listener) {
        // Both adders pass the listener straight to LoginService; how duplicates or removal behave
        // is up to LoginService.
        LoginService.getInstance().addLoginStateListener(listener);
    }

    public void addLoginSuccessListener(LoginService.LoginSuccessListener listener) {
        LoginService.getInstance().addLoginSuccessListener(listener);
    }
}
