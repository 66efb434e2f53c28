/*
 * Inflates a message-center card and makes the whole card one click target, handled by a
 * CardClickListener that is given this view.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.BaseLayout;

public class MsgCardCenterView extends BaseLayout {

    public MsgCardCenterView(Context context) {
        super(context);
    }

    public MsgCardCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgCardCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_card_msg_center;
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        // Registered after the base binding runs, and on the root, so a tap anywhere on the card
        // reaches the listener.
        setOnClickListener(new CardClickListener(this));
    }
}
