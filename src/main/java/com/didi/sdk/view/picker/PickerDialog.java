/*
 * Keeps a row of dependent picker columns and shows each one as a NumberPicker wheel. setColumns
 * resets all state and fills every column through refill. select stores one column's index,
 * refills only the columns to its right, and then redraws the wheels. columnItems, selected and
 * wheels are parallel lists indexed by column. Wheels exist only after onCreateView, so select
 * called before then updates only the data, and getSelectedItems reads whatever state is current.
 */
package com.didi.sdk.view.picker;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dialog of picker wheels, one for each column, between an optional header and footer view.
 * Changing a wheel refills the columns to its right.
 */
public class PickerDialog<T extends PickerItem> extends DialogFragment {

    private PickerColumn[] columns = new PickerColumn[0];
    /**
     * Items of each column; a column whose getItems returned null is held as an empty list, so no
     * entry is ever null.
     */
    private final List<List<PickerItem>> columnItems = new ArrayList<>();
    /**
     * Index chosen in each column; refill resets it to 0 whenever it falls outside that column's
     * new items, and an empty column holds 0.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * Filled by onCreateView in column order; until then it is empty, and showWheels does nothing.
     */
    private final List<NumberPicker> wheels = new ArrayList<>();
    private View headerView;
    private View footerView;

    public void setColumns(PickerColumn[] columns) {
        this.columns = columns;
        columnItems.clear();
        selected.clear();
        // Placeholders must exist before refill(0), because refill replaces entries with set and
        // reads selected.get(i) rather than adding new entries.
        for (int i = 0; i < columns.length; i++) {
            columnItems.add(Collections.<PickerItem>emptyList());
            selected.add(0);
        }
        refill(0);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /** The item selected in each column, left to right; a column without items is skipped. */
    @SuppressWarnings("unchecked")
    public List<T> getSelectedItems() {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < columns.length; i++) {
            List<PickerItem> items = columnItems.get(i);
            if (!items.isEmpty()) {
                result.add((T) items.get(selected.get(i)));
            }
        }
        return result;
    }

    /** Selects the item at index of the column and refills the columns to its right. */
    public void select(int column, int index) {
        // The index must lie within this column's items, since it is stored as given and only the
        // columns to the right are corrected.
        selected.set(column, index);
        refill(column + 1);
        // Every wheel is redrawn, not just the one turned, because the columns to the right may
        // now hold different lists.
        showWheels();
    }

    /**
     * Columns are filled left to right, so column i is asked with selections already refilled for
     * the columns before it. Example: picking index 1 in a month column asks the day column again;
     * if it had index 30 selected and now gets 28 items, its index drops to 0.
     */
    private void refill(int from) {
        for (int i = from; i < columns.length; i++) {
            List<PickerItem> items = columns[i].getItems(selectedUpTo(i));
            columnItems.set(i, items == null ? Collections.<PickerItem>emptyList() : items);
            if (selected.get(i) >= columnItems.get(i).size()) {
                selected.set(i, 0);
            }
        }
    }

    /**
     * Empty columns add nothing, so the list can be shorter than column, and a later column cannot
     * tell which position an item came from.
     */
    private List<PickerItem> selectedUpTo(int column) {
        List<PickerItem> before = new ArrayList<>();
        for (int i = 0; i < column; i++) {
            List<PickerItem> items = columnItems.get(i);
            if (!items.isEmpty()) {
                before.add(items.get(selected.get(i)));
            }
        }
        return before;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // A view that already has a parent, such as one from an earlier call, cannot be added to
        // another parent, so it is removed from its old one first.
        detach(headerView);
        detach(footerView);
        if (headerView != null) {
            root.addView(headerView);
        }
        LinearLayout wheelRow = new LinearLayout(inflater.getContext());
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        wheels.clear();
        for (int i = 0; i < columns.length; i++) {
            final int column = i;
            NumberPicker wheel = new NumberPicker(inflater.getContext());
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // column is copied per iteration so each wheel reports to its own column; with the
            // minimum at 0, the wheel's value is the item index.
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> select(column, newVal));
            wheels.add(wheel);
            // Width 0 with weight 1 splits the row equally among the wheels.
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheelRow);
        if (footerView != null) {
            root.addView(footerView);
        }
        showWheels();
        return root;
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void showWheels() {
        for (int i = 0; i < wheels.size(); i++) {
            NumberPicker wheel = wheels.get(i);
            List<PickerItem> items = columnItems.get(i);
            // At least one entry, so an empty column shows one blank row and setMaxValue never
            // gets -1.
            String[] texts = new String[Math.max(1, items.size())];
            for (int j = 0; j < items.size(); j++) {
                texts[j] = items.get(j).getText();
            }
            if (items.isEmpty()) {
                texts[0] = "";
            }
            // The displayed values are swapped with the range set to 0 so that the new array never
            // has fewer entries than the old maximum.
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(texts.length - 1);
            wheel.setDisplayedValues(texts);
            wheel.setValue(selected.get(i));
        }
    }
}
