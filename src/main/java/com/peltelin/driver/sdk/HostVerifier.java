/*
 * verify accepts a host name only when it matches one of the whitelist entries copied at
 * construction, exactly and case-sensitively. A null name is always rejected.
 */
package com.peltelin.driver.sdk;

import com.didi.sdk.business.api.HostConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts TLS connections only to the hosts the app trusts: the list it is given (HostConfig's
 * hosts and fixed domains).
 */
final class HostVerifier implements HostnameVerifier {
    private final Set<String> hosts = new HashSet<>();

    /**
     * A null whiteList throws here, at construction.
     */
    HostVerifier(HostConfig config, String[] whiteList) {
        hosts.addAll(Arrays.asList(whiteList));
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return hostname != null && hosts.contains(hostname);
    }
}
