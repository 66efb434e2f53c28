/*
 * Declares the calls only. Its annotation allows a null listener, and the chosen detail comes back
 * as a plain string.
 */
package com.kf.universal.pay.onecar.view.onecar;

import androidx.annotation.Nullable;

/**
 * The cashier's hold on the wallet row of its pay list: who hears its payment outcome, which
 * order id it shows (displayId), and what was chosen in it.
 */
public interface CydeLiaDelegate {
    void setCydeLiaListener(@Nullable CydeLiaListener listener);

    void setDisplayId(int displayId);

    String getSelectedDetail();
}
