/*
 * Of the three outcomes, only success carries data, a CydeLiaResult; failure and cancel carry
 * nothing.
 */
package com.kf.universal.pay.onecar.view.onecar;

import model.CydeLiaResult;

/**
 * The wallet row's payment outcome for the cashier.
 */
public interface CydeLiaListener {
    void onPaySuccess(CydeLiaResult result);

    void onPayFailed();

    void onPayCancel();
}
