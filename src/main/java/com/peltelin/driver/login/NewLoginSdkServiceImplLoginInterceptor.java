/*
 * Hooks into the login SDK's interception step. It reads the driver id and token from the SDK
 * store and hands them, with the phone, to LoginManager.requestLoginCheck, passing the SDK's
 * InterceptCallback on inside a LoginResultCallback.
 */
package com.peltelin.driver.login;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.api.LoginFacade;
import com.didi.unifylogin.listener.LoginListeners;

class NewLoginSdkServiceImplLoginInterceptor implements LoginListeners.LoginInterceptor {
    final NewLoginSdkServiceImpl service;

    NewLoginSdkServiceImplLoginInterceptor(NewLoginSdkServiceImpl service) {
        this.service = service;
    }

    @Override
    public void intercept(String phone, FragmentActivity activity, LoginListeners.InterceptCallback listener) {
        // Driver id and token are read from the login SDK store at call time, so they reflect the
        // session being logged into.
        String driverId = LoginFacade.getStore().getDriverId();
        // The arguments go in the order token, phone, driverId, which differs from the
        // interceptor's own parameters.
        LoginManager.getInstance().requestLoginCheck(LoginFacade.getStore().getToken(), phone, driverId, new LoginResultCallback(this, listener));
    }
}
