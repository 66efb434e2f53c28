/*
 * Writes a log line for the sign-out, then removes the stored sign-in keys in one edit.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;

/**
 * Signs the driver out of the login module on this device (LoginActionApi.logout): the stored
 * sign-in is cleared, so the store API no longer counts the driver as signed in.
 */
public class LoginOutManager {
    public void logout(Context context) {
        LoginLog.log("logout");
        // Email, biz id and the permission data stay; isLoggedIn reads false afterwards.
        LoginStore.getInstance().clearLoginState();
    }
}
