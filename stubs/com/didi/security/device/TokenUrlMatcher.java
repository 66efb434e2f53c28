package com.didi.security.device;

import java.net.URI;

/**
 * Stand-in for the security SDK's list of the addresses that carry the device-print token (its
 * server, which sends the list, is not here): the app's own backend, at the setting
 * driver.backend.url, carries it.
 */
public class TokenUrlMatcher {
    private static final TokenUrlMatcher INSTANCE = new TokenUrlMatcher();

    public static TokenUrlMatcher getInstance() {
        return INSTANCE;
    }

    /** Whether the host and path of a request belong to the backend. */
    public boolean matches(String hostAndPath) {
        String host = URI.create(System.getProperty("driver.backend.url", "http://127.0.0.1:8080")).getHost();
        return hostAndPath != null && host != null
                && (hostAndPath.equals(host) || hostAndPath.startsWith(host + "/"));
    }
}
