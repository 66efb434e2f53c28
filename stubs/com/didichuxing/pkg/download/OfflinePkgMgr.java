/*
 * Stand-in for the offline package SDK's manager (the SDK and its package server can't be had
 * here): the one call the web container's offline interceptor makes. No package is downloaded
 * here, so no url has an offline file.
 */
package com.didichuxing.pkg.download;

import java.io.InputStream;

public final class OfflinePkgMgr {
    private static final OfflinePkgMgr INSTANCE = new OfflinePkgMgr();

    private OfflinePkgMgr() {
    }

    public static OfflinePkgMgr getInstance() {
        return INSTANCE;
    }

    /** The offline file of the url (without its query), or null when no package holds it. */
    public InputStream getPkgOffline(String url) {
        return null;
    }
}
