package com.didi.sdk.business.api;

import com.peltelin.driver.other.privacy.PrivacyPermisHelper;

/**
 * Whether the app may report what the driver's device did (the recovery report): only once the
 * driver has agreed to the privacy terms.
 */
public final class ReportSwitch {
    private static final ReportSwitch INSTANCE = new ReportSwitch();

    private ReportSwitch() {
    }

    public static ReportSwitch instance() {
        return INSTANCE;
    }

    public boolean isReportEnabled() {
        return PrivacyPermisHelper.getInstance().isPrivacyHandled();
    }
}
