package com.didi.security.device;

/**
 * Stand-in for the security SDK's device-print token (its server is not here): the token's code and
 * the session the server gave it.
 */
public class Token {
    public final String code;
    public final String session;
    public final String sessionId;

    public Token(String code, String session, String sessionId) {
        this.code = code;
        this.session = session;
        this.sessionId = sessionId;
    }
}
