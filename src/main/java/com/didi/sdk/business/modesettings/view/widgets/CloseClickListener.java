/*
 * Click handler bound to one row's close icon by its adapter position. It resets that row's
 * traffic-control item in place, redraws the list, and tells ModeSettingNavigator that the
 * settings changed.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import android.view.View;

import com.didi.sdk.business.modesettings.ModeSettingNavigator;
import com.didi.sdk.business.modesettings.model.FiterOrder;

/**
 * The close icon of a traffic-control row clears the row's chosen dates and saves the change.
 */
class CloseClickListener implements View.OnClickListener {

    private final LimitDateView.ItemAdapter adapter;
    private final int position;

    CloseClickListener(LimitDateView.ItemAdapter adapter, int position, LimitDateView.ItemAdapter.ItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the adapter holds a TrafficControlItemData at this position; any other
        // item type throws ClassCastException.
        FiterOrder.TrafficControlItemData item = (FiterOrder.TrafficControlItemData) adapter.getItem(position);
        // -1 marks a date as unset; ConfirmClickListener treats only values above -1 as picked.
        item.controlStime.value = -1;
        item.controlEtime.value = -1;
        item.controlEtime.isUpdate = false;
        adapter.notifyDataSetChanged();
        ModeSettingNavigator.notifyChanged();
    }
}
