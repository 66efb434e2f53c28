package com.didi.sdk.foundation.passport;

/**
 * The sign-in service's values that the watermark sends: its session id, the setting
 * driver.passport_sid (none without; no file of the app sets one).
 */
public final class PassportProvider {
    private static final PassportProvider INSTANCE = new PassportProvider();

    private PassportProvider() {
    }

    public static PassportProvider getInstance() {
        return INSTANCE;
    }

    public String getSid() {
        return System.getProperty("driver.passport_sid");
    }
}
