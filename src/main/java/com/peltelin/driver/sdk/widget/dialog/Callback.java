/*
 * One callback per RideDialog button; CancelListener and ConfirmListener call them after closing
 * the dialog.
 */
package com.peltelin.driver.sdk.widget.dialog;

/**
 * Hears which button of a RideDialog the driver tapped.
 */
public interface Callback {
    void onConfirm();

    void onCancel();
}
