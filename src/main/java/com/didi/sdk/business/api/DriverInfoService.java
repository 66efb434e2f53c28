/*
 * Reads the phone from UserSession at each call and keeps nothing itself; getInstance always
 * returns the one instance made with the class.
 */
package com.didi.sdk.business.api;

/**
 * The signed-in driver's account, for the mode settings pages.
 */
public final class DriverInfoService {
    private static final DriverInfoService INSTANCE = new DriverInfoService();

    private DriverInfoService() {
    }

    public static DriverInfoService getInstance() {
        return INSTANCE;
    }

    /**
     * The phone number the driver signed in with ("" when unknown).
     */
    public String getPhone() {
        return com.peltelin.driver.sdk.account.UserSession.getInstance().getPhone();
    }
}
