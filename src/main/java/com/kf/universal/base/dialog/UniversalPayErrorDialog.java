/*
 * Fills the common dialog from an ErrorMessage: the message text plus one button. The button is
 * the cancel button if present, else the confirm button, else a confirm label that only dismisses.
 * Call it before showing.
 */
package com.kf.universal.base.dialog;

import android.view.View;

import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.onecar.R;

public class UniversalPayErrorDialog extends UniversalPayCommonDialog {

    public void showError(ErrorMessage message) {
        // 文案
        setMessage(message.message);

        // 优先使用错误抛出的按钮
        if (message.cancelBtn != null) {
            setButton(message.cancelBtn.btnText, message.cancelBtn.onClickListener);
        } else if (message.confirmBtn != null) {
            setButton(message.confirmBtn.btnText, message.confirmBtn.onClickListener);
        } else {
            // getResources throws unless the fragment is attached to a context.
            setButton(getResources().getString(R.string.universal_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
