/*
 * Singleton that routes account actions: LoginService for the phone change and sign-out,
 * WebNavigator for the password page.
 */
package com.didi.sdk.business.api;

import android.os.Bundle;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The driver's account: sign out, and the pages that change the phone number or the password.
 */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * The login SDK's page, where the driver signs in with the new phone number.
     */
    public void openChangePhone() {
        // No number is passed to the login page; the new number is whatever the driver signs in
        // with there.
        LoginService.getInstance().startLoginPage();
    }

    public void openChangePassword(String url) {
        // The page opens from the application context, not from a screen, so no calling activity
        // is needed.
        WebNavigator.getInstance().openWebPage(DriverApplication.getAppContext(), url);
    }

    public void logout(Bundle extras) {
        // The extras go to LoginService untouched.
        LoginService.getInstance().logout(extras);
    }
}
