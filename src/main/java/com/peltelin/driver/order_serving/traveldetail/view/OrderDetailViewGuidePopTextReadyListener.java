/*
 * Hands the guide pop's text view to OrderDetailView.startCountdownFor once it is ready. The
 * target detail view and countdownLeftTime are read from the owning layout listener at callback
 * time, so the countdown starts from whatever value the operation holds at that moment.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.widget.TextView;

import com.didi.sdk.tools.widgets.GuidePop;

import org.jetbrains.annotations.NotNull;

/**
 * Starts the operation's countdown once the guide's text view is ready, writing the remaining time
 * into that view.
 */
class OrderDetailViewGuidePopTextReadyListener implements GuidePop.OnTextViewReadyListener {

    /**
     * Supplies both the detail view and the operation, so it must carry both before the guide pop
     * reports its text view ready.
     */
    public final OrderDetailViewGuidePopLayoutListener owner;

    public OrderDetailViewGuidePopTextReadyListener(final OrderDetailViewGuidePopLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTextViewReady(@NotNull TextView tv) {
        OrderDetailView.startCountdownFor(owner.orderDetailView, tv, owner.operation.countdownLeftTime);
    }
}
