/*
 * Tap handler for a traffic-control row; it reads the row's item from the tapped view's tag.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import android.view.View;

import com.didi.sdk.business.modesettings.LimitDate;
import com.didi.sdk.business.modesettings.model.FiterOrder;

/**
 * A tap on a traffic-control row's dates: an editable row opens the date picker at its start
 * date; a row whose dates can't be changed shows its box.
 */
class ItemClickListener implements View.OnClickListener {

    private final LimitDateView view;

    ItemClickListener(LimitDateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views whose tag is not a TrafficControlItemData are ignored, and so are untagged views,
        // since instanceof is false for null.
        if (!(tag instanceof FiterOrder.TrafficControlItemData)) {
            return;
        }
        FiterOrder.TrafficControlItemData item = (FiterOrder.TrafficControlItemData) tag;
        // A missing start date, or an enable flag equal to FiterOrder.typeZero, routes to the box
        // instead of the picker.
        if (item.controlStime == null || item.controlStime.enable == FiterOrder.typeZero) {
            view.showBoxDialog(item);
            return;
        }
        // Picking always begins with a new LimitDate over this item in the START state.
        view.showDatePicker(new LimitDate(item, LimitDate.State.START));
    }
}
