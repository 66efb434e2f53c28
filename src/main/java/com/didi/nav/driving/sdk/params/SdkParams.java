/*
 * An eagerly made singleton that keeps no user of its own: each getUserInfo call asks
 * AccountManager again, so it follows sign-in and sign-out.
 */
package com.didi.nav.driving.sdk.params;

import account.AccountManager;
import account.UserInfo;

/**
 * The self-driving navigation's parameters from the app: the driver who is signed in.
 */
public final class SdkParams {
    private static final SdkParams INSTANCE = new SdkParams();

    private SdkParams() {
    }

    public static SdkParams getInstance() {
        return INSTANCE;
    }

    /** The signed-in user; with no one signed in, a user without uid. */
    public UserInfo getUserInfo() {
        return AccountManager.getInstance().getCurrentUser();
    }
}
