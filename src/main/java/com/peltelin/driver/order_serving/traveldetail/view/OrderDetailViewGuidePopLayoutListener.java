/*
 * A one-shot global layout listener placed on a KfTextView. On the first layout pass it
 * unregisters itself and formats the countdown text from the operation. It then builds a GuidePop,
 * stores it on the OrderDetailView through that class's static setter, and shows it anchored to
 * the text view. The pop's dismiss listener is handed this instance.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.view.ViewTreeObserver;

import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.widgets.GuidePop;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/**
 * Runs once after the text view's first layout pass, so the guide pop is anchored to a view that
 * already has its size and position.
 */
class OrderDetailViewGuidePopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Public and final, readable by the dismiss listener that is handed this instance.
     */
    public final OrderDetailView orderDetailView;

    public final KfTextView textView;

    public final NTripInfoResponse.Operation operation;

    /**
     * The text view is both the observer's owner, from which the listener removes itself, and the
     * pop's anchor, so pass the same view this listener was added to.
     */
    public OrderDetailViewGuidePopLayoutListener(OrderDetailView orderDetailView, KfTextView tv, NTripInfoResponse.Operation operation) {
        this.orderDetailView = orderDetailView;
        this.textView = tv;
        this.operation = operation;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first because global layout fires on every layout pass; leaving it would build
        // and show a new pop each time.
        this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The countdown value fills the format argument of the string resource, so that string
        // must take exactly one integer placeholder.
        String text = this.orderDetailView.getResources().getString(R.string.hh_main_serial_no_responsibility_cancel_time, new Object[]{Integer.valueOf(this.operation.countdownLeftTime)});
        // A local alias of the field; the static setter takes the owning view as an explicit
        // argument.
        OrderDetailView orderDetailView = this.orderDetailView;
        // The pop cannot be cancelled or dismissed by an outside touch, so only the dismiss
        // listener path or the code closes it.
        OrderDetailView.setGuidePop(orderDetailView, new GuidePop.Builder().setText(text).setBackgroundRes(R.drawable.hh_main_shape_order_detail_guide_pop_bg).setTextSize(ExtFunUtilKt.getDimenPx(R.dimen._12sp)).setWidth(ExtFunUtilKt.getDimenPx(R.dimen._240_dp)).setLeftMargin(ExtFunUtilKt.getDimenPx(R.dimen._19_dp)).setTopMargin(ExtFunUtilKt.getDimenPx(R.dimen._8_dp)).setPaddingLeft(ExtFunUtilKt.getDimenPx(R.dimen._6_dp)).setPaddingRight(ExtFunUtilKt.getDimenPx(R.dimen._8_dp)).setPaddingBottom(ExtFunUtilKt.getDimenPx(R.dimen._6_dp)).setCancelable(false).setOutsideTouchable(false).setArrowRes(R.drawable.hh_main_icon_trip_info_detail_guide_pop_arrow).setGravity(8388691).setOnDismissListener(new OrderDetailViewGuidePopTextReadyListener(this)).setArrowMargin(ExtFunUtilKt.getDimenPx(R.dimen._4_dp)).build(this.orderDetailView.getContext()));
        // Shown through the accessor on the owning view, so the pop stored there is the one just
        // built.
        OrderDetailView.getGuidePop(this.orderDetailView).showAt(this.textView, ExtFunUtilKt.getDimenPx(R.dimen._15_dp), ExtFunUtilKt.getDimenPx(R.dimen._8_dp));
    }
}
