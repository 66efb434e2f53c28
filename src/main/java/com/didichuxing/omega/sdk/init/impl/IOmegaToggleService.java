/*
 * Interface only: listeners added here hear switch changes until they are removed. getParams
 * returns the caller's type T, which the default value fixes.
 */
package com.didichuxing.omega.sdk.init.impl;

import omega.toggle.ToggleStateChangeListener;

/**
 * Where Omega reads its remote switches: whether one is on, a parameter of its experiment, and
 * word when they change. The app hands it over the feature switches (omega.toggle).
 */
public interface IOmegaToggleService {

    void addToggleStateChangeListener(ToggleStateChangeListener listener);

    void removeToggleStateChangeListener(ToggleStateChangeListener listener);

    boolean allow(String toggleName);

    <T> T getParams(String toggleName, String key, T defaultValue);
}
