/*
 * Builds and shows an AlertDialog from a DialogInfo and remembers it for its activity in a weak
 * map. notifyConfirm and notifyRefuse then press that dialog's buttons as if tapped. An activity
 * that is garbage-collected drops out of the map without any call here.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a DialogInfo over an activity as an AlertDialog. The highlighted button (or the first)
 * is the positive one, the next the negative one, a third the neutral one; a press closes the
 * dialog and reports the button to the listener. notifyConfirm and notifyRefuse press the confirm
 * (positive) or the refuse (negative) button of the dialog that it shows over an activity.
 */
public final class DialogService {
    private static final DialogService INSTANCE = new DialogService();

    /**
     * One dialog per activity: showing another over the same activity replaces the earlier entry,
     * so only the latest one can be pressed from code.
     */
    private final Map<Activity, AlertDialog> shown = new WeakHashMap<>();

    private DialogService() {
    }

    public static DialogService getInstance() {
        return INSTANCE;
    }

    public AlertDialog show(Activity activity, DialogServiceProvider.DialogInfo info,
                            DialogServiceProvider.OnButtonClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(info.title)
                .setMessage(info.getMessage())
                .setCancelable(info.showCloseBtn);
        List<DialogServiceProvider.DialogInfo.DialogButtonInfo> buttons = info.getButtons();
        // The first highlighted button wins; with none highlighted, button 0 becomes the positive
        // one.
        int positive = 0;
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).isHighlighted()) {
                positive = i;
                break;
            }
        }
        // The other buttons fill the negative slot, then the neutral one, in list order, and any
        // beyond those two are left off. For buttons [A, B highlighted, C, D], B is positive, A
        // negative and C neutral, and D is not shown.
        int[] slots = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        int next = 0;
        for (int i = 0; i < buttons.size(); i++) {
            final int position = i;
            final DialogServiceProvider.DialogInfo.DialogButtonInfo button = buttons.get(i);
            // Reports the button's list position, not its slot, so a press of B in the example
            // above gives position 1.
            DialogInterface.OnClickListener onClick = (dialog, which) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onButtonClick(button.getType(), position, button.getText());
                }
            };
            if (i == positive) {
                builder.setPositiveButton(button.getText(), onClick);
            } else if (next < slots.length) {
                int slot = slots[next++];
                if (slot == DialogInterface.BUTTON_NEGATIVE) {
                    builder.setNegativeButton(button.getText(), onClick);
                } else {
                    builder.setNeutralButton(button.getText(), onClick);
                }
            }
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        shown.put(activity, dialog);
        return dialog;
    }

    public void notifyConfirm(Activity activity) {
        press(activity, DialogInterface.BUTTON_POSITIVE);
    }

    public void notifyRefuse(Activity activity) {
        press(activity, DialogInterface.BUTTON_NEGATIVE);
    }

    private void press(Activity activity, int which) {
        AlertDialog dialog = activity == null ? null : shown.get(activity);
        // A press needs a dialog that is still showing and a button that exists and is visible; in
        // any other case nothing happens and the listener is not told.
        Button button = dialog != null && dialog.isShowing() ? dialog.getButton(which) : null;
        if (button != null && button.getVisibility() == View.VISIBLE) {
            button.performClick();
        }
    }
}
