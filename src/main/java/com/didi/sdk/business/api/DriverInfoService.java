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
}
