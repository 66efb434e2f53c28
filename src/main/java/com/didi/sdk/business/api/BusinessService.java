/*
 * Gives the stored business id as text. It reads the same ConfigStorage key that BusinessInfo
 * reads as an int and turns it into a string, so "0" comes back before any sign-in.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.config.ConfigStorage;

/**
 * The business the driver serves: its id as stored at login (LoginManager.updateLoginInfo).
 */
public final class BusinessService {
    private static final String KEY_BUSINESS_ID = "driver_business_id";
    private static final BusinessService INSTANCE = new BusinessService();

    private BusinessService() {
    }

    public static BusinessService getInstance() {
        return INSTANCE;
    }

    public String getBusinessId() {
        return String.valueOf(ConfigStorage.getInstance().getInt(KEY_BUSINESS_ID, 0));
    }
}
