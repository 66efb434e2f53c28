/*
 * Plain data for an error dialog; both buttons stay null until set.
 */
package com.kf.universal.pay.biz.model;

import android.view.View;

/**
 * An error the pay pages show: its text and code, and the buttons that go with it.
 */
public class ErrorMessage {

    public int errorCode;
    public String message;
    public ErrorButton cancelBtn;
    public ErrorButton confirmBtn;

    /**
     * A button of the error: its text and what a tap does.
     */
    public class ErrorButton {
        public String btnText;
        public View.OnClickListener onClickListener;

        /**
         * ErrorButton is an inner class, so it is built from an ErrorMessage, as in message.new
         * ErrorButton(text, listener).
         */
        public ErrorButton(String btnText, View.OnClickListener onClickListener) {
            this.btnText = btnText;
            this.onClickListener = onClickListener;
        }
    }
}
