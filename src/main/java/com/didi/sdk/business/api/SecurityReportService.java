package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The touch reporter of the first SecurityReportServiceProvider that
 * com.didichuxing.foundation.spi.ServiceLoader finds; null when none is listed (the security SDK
 * is not in this build), and the grab buttons then report nothing.
 */
public final class SecurityReportService {

    private static final SecurityReportService INSTANCE = new SecurityReportService();

    public final SecurityReportServiceProvider.TouchReporter mTouchReporter;

    private SecurityReportService() {
        SecurityReportServiceProvider.TouchReporter reporter = null;
        for (SecurityReportServiceProvider provider : ServiceLoader.load(SecurityReportServiceProvider.class)) {
            reporter = provider.getTouchReporter();
            if (reporter != null) {
                break;
            }
        }
        mTouchReporter = reporter;
    }

    public static SecurityReportService getInstance() {
        return INSTANCE;
    }
}
