/*
 * Both answers are read from UserSession on every call, so a sign-in or sign-out is seen at once;
 * with no session, each returns the empty default.
 */
package com.peltelin.driver.sdk;

import com.didi.security.wireless.adapter.SecurityAdapter;
import com.peltelin.driver.sdk.account.UserSession;

/**
 * Tells the security SDK who is signed in.
 */
final class SecurityCallback implements SecurityAdapter.Callback {
    @Override
    public String getUid() {
        return UserSession.getInstance().getUuid();
    }

    @Override
    public String getToken() {
        return UserSession.getInstance().getToken();
    }
}
