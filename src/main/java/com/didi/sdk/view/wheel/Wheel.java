/*
 * NumberPicker that keeps its own copy of the text items and maps its 0-based value to an item
 * index. It passes user turns to a single OnItemSelectedListener. Wrapping is off, so the list
 * stops at both ends.
 */
package com.didi.sdk.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A scroll wheel of text items: the selected index and its text, and word when the user turns it.
 */
public class Wheel extends NumberPicker {

    /** Told the new index each time the user turns the wheel. */
    public interface OnItemSelectedListener {
        void onItemChanged(int index);
    }

    /**
     * Never null; an empty list means the wheel shows one blank row.
     */
    private List<String> data = Collections.emptyList();

    public Wheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        // setData(null) starts the wheel with one blank row and a valid range.
        setData(null);
    }

    /** Shows these items, the first selected; null or no items leaves the wheel blank. */
    public void setData(List<String> items) {
        // Copied, so later changes to the caller's list cannot make it differ from the values
        // shown.
        data = items == null ? Collections.<String>emptyList() : new ArrayList<>(items);
        // Cleared first, with the range set before the new array, because NumberPicker rejects
        // displayed values shorter than its current range; going from 10 items to 3 with the range
        // 0..9 still set would fail.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, data.size() - 1));
        setDisplayedValues(data.isEmpty() ? new String[]{""} : data.toArray(new String[0]));
        setValue(0);
    }

    /** Selects the item at index; an index outside the items is ignored. */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < data.size()) {
            setValue(index);
        }
    }

    public int getSelectedIndex() {
        return getValue();
    }

    /** The selected item's text, or null when the wheel has no items. */
    public String getSelectedValue() {
        // getValue stays within 0..size-1 here, because the range was set from data.
        return data.isEmpty() ? null : data.get(getValue());
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null) {
            setOnValueChangedListener(null);
            return;
        }
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemChanged(newVal);
            }
        });
    }
}
