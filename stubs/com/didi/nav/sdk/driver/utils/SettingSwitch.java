// Stand-in for the navigation SDK's setting switch (the navigation SDK can't be had): whether the
// map settings are the local ones rather than the setting store's; off, as no navigation SDK
// is here to turn it on.
// For navigation3/LocalSettingChecker.
package com.didi.nav.sdk.driver.utils;

public final class SettingSwitch {

    private static final SettingSwitch INSTANCE = new SettingSwitch();

    private SettingSwitch() {
    }

    public static SettingSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isLocal() {
        return false;
    }
}
