/*
 * Stand-in for the login SDK's calls to its passport server (the sign-in service can't be had
 * here): the one-time ticket, a free request, the ticket check and the password check reach no
 * server, and their listeners, which declare no callback, hear nothing.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

public class ExternalFunction implements IExternalFunction {
    @Override
    public void init(Context application) {
    }

    @Override
    public void addWanderListener(Context context, LoginListeners.WanderListener wander) {
    }

    @Override
    public void clear(Context context) {
    }

    @Override
    public void requestOtt(Context context, LoginListeners.OttListener<String> listener) {
    }

    @Override
    public void requestServer(Context context, Map<String, Object> paramsMap, LoginListeners.PassportServerCallback callback) {
    }

    @Override
    public void validateTicket(Context context, LoginListeners.ValidateTicketListener listener) {
    }

    @Override
    public void verifyPassword(Context context, String passWord, LoginListeners.PasswordVerifyListener listener) {
    }
}
