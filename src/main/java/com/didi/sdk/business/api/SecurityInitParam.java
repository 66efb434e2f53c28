package com.didi.sdk.business.api;

import android.app.Application;

/**
 * What the security SDK starts with (SecurityReportService.init): the application and whether the
 * app runs in its commercial mode.
 */
public final class SecurityInitParam {
    private final Application application;
    private final boolean commerce;

    public SecurityInitParam(Application application, boolean commerce) {
        this.application = application;
        this.commerce = commerce;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isCommerce() {
        return commerce;
    }
}
