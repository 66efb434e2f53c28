/*
 * Day wheel of the limit-date picker, fed by the month chosen on the wheel before it.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import com.didi.sdk.business.modesettings.LimitDate;
import com.didi.sdk.view.picker.PickerColumn;
import com.didi.sdk.view.picker.PickerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The day wheel of the limit-date picker: the days of the date's range in the month picked on the
 * month wheel.
 */
class DayColumn extends PickerColumn {

    private final LimitDate date;

    DayColumn(LimitDateView view, LimitDate date) {
        this.date = date;
    }

    @Override
    public List<PickerItem> getItems(List<PickerItem> selectedBefore) {
        // With no month picked yet, the wheel shows no days.
        if (selectedBefore.isEmpty()) {
            return Collections.emptyList();
        }
        PickerItem month = selectedBefore.get(0);
        // Takes the first year whose months include the picked one and keys the days by year text
        // plus month text; for example, year text "Y" and month text "M" give the key "YM".
        for (PickerItem year : date.getYears()) {
            List<PickerItem> months = date.getMonths(year.getText());
            if (months != null && months.contains(month)) {
                // Returns a fresh list, so the wheel never hands out LimitDate's own list.
                return new ArrayList<>(date.getDays(year.getText() + month.getText()));
            }
        }
        // Also empty when no year offers the picked month.
        return Collections.emptyList();
    }
}
