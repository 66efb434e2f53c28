/*
 * Only a named subtype of LoginService.LoginStateListener; it registers through
 * addLoginStateListener like any other listener.
 */
package com.didi.sdk.business.api;

/**
 * The login events the business modules listen to: a login state listener is one of
 * LoginService's, told at sign-in and sign-out.
 */
public final class LoginEvents {
    private LoginEvents() {
    }

    public interface LoginStateListener extends LoginService.LoginStateListener {
    }
}
