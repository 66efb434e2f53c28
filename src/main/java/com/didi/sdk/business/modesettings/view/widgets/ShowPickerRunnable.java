/*
 * Runnable that lays out the picker dialog's window and holds only the picker. It changes the
 * window only when both the dialog and its window exist.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.didi.sdk.view.picker.PickerDialog;
import com.didi.sdk.view.picker.PickerItem;

/**
 * Runs once the picker's dialog exists (after show): lays its window across the bottom of the
 * screen.
 */
class ShowPickerRunnable implements Runnable {

    private final PickerDialog<PickerItem> picker;

    ShowPickerRunnable(LimitDateView view, PickerDialog<PickerItem> picker, View cancelBtn) {
        this.picker = picker;
    }

    @Override
    public void run() {
        Dialog dialog = picker.getDialog();
        // A null dialog or window makes the run a no-op, so running it early changes nothing.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width with height wrapped to the content, so the wheels sit along the bottom
            // edge like a sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
