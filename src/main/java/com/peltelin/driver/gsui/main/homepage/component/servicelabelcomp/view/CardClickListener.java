/*
 * A click listener holding a MsgCardCenterView. Any tap starts MsgBoxActivity from the card's own
 * context, whatever view was clicked.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view;

import android.view.View;

import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

/**
 * A tap on the message center card opens the message box.
 */
final class CardClickListener implements View.OnClickListener {
    private final MsgCardCenterView card;

    CardClickListener(MsgCardCenterView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        MsgBoxActivity.start(card.getContext());
    }
}
