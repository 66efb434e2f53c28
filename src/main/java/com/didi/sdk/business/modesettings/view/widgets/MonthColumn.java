/*
 * Month wheel of the limit-date picker. It ignores the earlier wheels' choices and lists the
 * months of every year of the LimitDate, in year order.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import com.didi.sdk.business.modesettings.LimitDate;
import com.didi.sdk.view.picker.PickerColumn;
import com.didi.sdk.view.picker.PickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The month wheel of the limit-date picker: every month of the date's range, year by year.
 */
class MonthColumn extends PickerColumn {

    private final LimitDate date;

    MonthColumn(LimitDateView view, LimitDate date) {
        this.date = date;
    }

    @Override
    public List<PickerItem> getItems(List<PickerItem> selectedBefore) {
        List<PickerItem> months = new ArrayList<>();
        // The months of all years go into one flat list, so two years sharing a month text give
        // two equal entries.
        for (PickerItem year : date.getYears()) {
            months.addAll(date.getMonths(year.getText()));
        }
        return months;
    }
}
