/*
 * Callback interface with one no-argument method, onCacheLoaded, for cache-loaded notifications.
 */
package com.didichuxing.apollo.sdk.observer;

public interface OnCacheLoadedListener {
    public void onCacheLoaded();
}
