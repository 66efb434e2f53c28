/*
 * Asks LoginServiceProvider for the token on every call and keeps no copy of its own, so each read
 * gives what that provider holds at that moment.
 */
package com.didi.sdk.business.api;

/**
 * The signed-in driver's token (the session's, as LoginServiceProvider gives it), for requests
 * that send it themselves.
 */
public final class TokenProvider {
    private static final TokenProvider INSTANCE = new TokenProvider();

    private TokenProvider() {
    }

    public static TokenProvider getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return LoginServiceProvider.getInstance().getToken();
    }
}
