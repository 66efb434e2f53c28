/*
 * Holds no state: the one instance asks LoginStore on every getSid call, so a sign-in or sign-out
 * shows at the next read.
 */
package com.didi.sdk.foundation.passport;

/**
 * The sign-in service's values that the watermark sends: its session id, as the login module's
 * LoginStore keeps it (none before a sign-in).
 */
public final class PassportProvider {
    private static final PassportProvider INSTANCE = new PassportProvider();

    private PassportProvider() {
    }

    public static PassportProvider getInstance() {
        return INSTANCE;
    }

    public String getSid() {
        return com.didi.unifylogin.store.LoginStore.getInstance().getSessionId();
    }
}
