/*
 * Gives the safety check SDK the context passed at construction and the signed-in user's token.
 */
package com.peltelin.driver.gsui.base;

import android.content.Context;

import com.didi.safety.god.manager.SgFactory;
import com.peltelin.driver.sdk.account.UserSession;

/**
 * Tells the safety check SDK the app context and who is signed in.
 */
final class SafetyGodContextCallback implements SgFactory.ContextCallback {
    private final DriverApplicationDelegate delegate;
    private final Context context;

    SafetyGodContextCallback(DriverApplicationDelegate delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getToken() {
        // The token is read on each call, so it follows sign-in and sign-out changes.
        return UserSession.getInstance().getToken();
    }
}
