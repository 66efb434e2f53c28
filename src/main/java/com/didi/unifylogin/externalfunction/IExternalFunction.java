/*
 * Declares the passport-server calls the host can reach: init and clear take only a Context, while
 * requestOtt, requestServer, validateTicket and verifyPassword return nothing and answer through
 * the listener passed in, so their results arrive later.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

/**
 * The login module's calls to the passport server that the host may reach through
 * LoginFunctionApi.
 */
public interface IExternalFunction {
    void init(Context application);

    void addWanderListener(Context context, LoginListeners.WanderListener wander);

    void clear(Context context);

    void requestOtt(Context context, LoginListeners.OttListener<String> listener);

    void requestServer(Context context, Map<String, Object> paramsMap, LoginListeners.PassportServerCallback callback);

    void validateTicket(Context context, LoginListeners.ValidateTicketListener listener);

    void verifyPassword(Context context, String passWord, LoginListeners.PasswordVerifyListener listener);
}
