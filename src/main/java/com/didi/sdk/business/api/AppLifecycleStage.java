package com.didi.sdk.business.api;

/**
 * The stage of the app's life that ApplicationLifecycleListeners are registered for.
 */
public interface AppLifecycleStage {
}
