/*
 * Stand-in for the month-pay (hebe) finance SDK, which can't be had here: how a month payment ends.
 */
package com.garmetro.finance.hebe;

public interface IHebeCallBack {

    interface PayCallBack {
        void onCancel();

        void onFail(String... code);

        void onSuccess();
    }
}
