/*
 * Cancel handler of the limit-date picker: it dismisses the dialog, then has LimitDateView's
 * adapter rebind every row from its data.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import android.view.View;

import com.didi.sdk.business.modesettings.LimitDate;
import com.didi.sdk.view.picker.PickerDialog;
import com.didi.sdk.view.picker.PickerItem;

/**
 * The picker's cancel button closes it; the rows show what was saved before.
 */
class CancelClickListener implements View.OnClickListener {

    private final LimitDateView view;
    private final PickerDialog<PickerItem> picker;

    CancelClickListener(LimitDateView view, PickerDialog<PickerItem> picker, LimitDate date) {
        this.view = view;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dismiss();
        // A full rebind rather than a single-row update, because this listener holds no row
        // position.
        view.adapter.notifyDataSetChanged();
    }
}
