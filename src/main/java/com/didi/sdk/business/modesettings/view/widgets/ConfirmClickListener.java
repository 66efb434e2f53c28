/*
 * Confirm handler of the limit-date picker. LimitDateView.onDatesPicked takes the wheels' choice
 * for the given LimitDate. The handler then reads that date's traffic item and reports a change to
 * ModeSettingNavigator only when the range is complete.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import android.view.View;

import com.didi.sdk.business.modesettings.LimitDate;
import com.didi.sdk.business.modesettings.ModeSettingNavigator;
import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.view.picker.PickerDialog;
import com.didi.sdk.view.picker.PickerItem;

/**
 * The picker's confirm button takes the picked date; once both ends of the range are picked the
 * range is saved.
 */
class ConfirmClickListener implements View.OnClickListener {

    private final LimitDateView view;
    private final PickerDialog<PickerItem> picker;
    private final LimitDate date;

    ConfirmClickListener(LimitDateView view, PickerDialog<PickerItem> picker, LimitDate date) {
        this.view = view;
        this.picker = picker;
        this.date = date;
    }

    @Override
    public void onClick(View v) {
        view.onDatesPicked(picker, date);
        FiterOrder.TrafficControlItemData item = date.getTrafficItem();
        // -1 means unset. After only the start is picked, the end is still -1 and nothing is sent;
        // with, say, start 0 and end 3, the change goes out.
        if (item.controlStime.value > -1 && item.controlEtime.value > -1) {
            ModeSettingNavigator.notifyChanged();
        }
    }
}
