/*
 * Receives the outcome of an intercept; CarStatusInterceptProcessor calls onCancel(false) when an
 * old-form dialog is closed.
 */
package com.didi.sdk.business.core.carstatus;

/**
 * The driver's answer to an online-status intercept: confirmed or canceled; isFromSwitch tells a
 * press of the online switch from a dialog's button.
 */
public interface Callback {
    void onConfirm(boolean isFromSwitch);

    void onCancel(boolean isFromSwitch);
}
