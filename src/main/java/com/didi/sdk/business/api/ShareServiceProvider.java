package com.didi.sdk.business.api;

/**
 * The share service's contract, with the members its callers name: the callback of a share
 * (the screenshot share's is registered with ServiceManager).
 */
public interface ShareServiceProvider {

    interface ShareCallback {
    }
}
