package com.didi.security.device;

import com.didi.security.uuid.newtoken.TokenManager;

/**
 * Stand-in for the security SDK's device-print token manager (its server is not here): the token's
 * code is this install's device token; without the server there is no session.
 */
public class PhoneTokenManager {
    private static final PhoneTokenManager INSTANCE = new PhoneTokenManager();

    public static PhoneTokenManager getInstance() {
        return INSTANCE;
    }

    public Token getToken() {
        return new Token(TokenManager.getInstance().getToken(), "", "");
    }
}
