/*
 * Builds a centred vertical column in code, with no layout file: a message above one button.
 * setupView fills both from an ErrorMessage. It can be called again for another error, because
 * every call sets the message and the button's visibility anew.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.biz.model.ErrorMessage;

/**
 * The cashier's error state: the error's message and its button.
 */
public class UniversalFailStateView extends LinearLayout {
    private final TextView messageView;
    private final Button confirmButton;

    public UniversalFailStateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        confirmButton = new Button(context);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(confirmButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupView(ErrorMessage errorMessage) {
        messageView.setText(errorMessage.message);
        // With no confirm button, the button is set to GONE rather than INVISIBLE. It then takes
        // no space, and the message stays centred on its own.
        if (errorMessage.confirmBtn != null) {
            confirmButton.setVisibility(VISIBLE);
            confirmButton.setText(errorMessage.confirmBtn.btnText);
            confirmButton.setOnClickListener(errorMessage.confirmBtn.onClickListener);
        } else {
            confirmButton.setVisibility(GONE);
        }
    }
}
