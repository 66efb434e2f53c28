/*
 * KfDialog implements it through its inherited Dialog.dismiss.
 */
package com.didi.sdk.business.view.dialog;

/**
 * A dialog that a button handler may close.
 */
public interface DialogHandle {
    void dismiss();
}
