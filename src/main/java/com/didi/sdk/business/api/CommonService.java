/*
 * Stores an application once. init is synchronized, so calls from two threads at once cannot both
 * store one; the check is on null, so a null passed first leaves room for a later init.
 */
package com.didi.sdk.business.api;

import android.app.Application;

/**
 * Services shared by every process of the app, set up once with the application. A second init is ignored.
 */
public final class CommonService {
    private static final CommonService INSTANCE = new CommonService();

    private Application application;

    private CommonService() {
    }

    public static CommonService getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (this.application == null) {
            this.application = application;
        }
    }
}
