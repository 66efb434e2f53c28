/*
 * The constructor inflates kf_dialog, keeps the title, text and button views, and wires default
 * handlers; the setters then fill or hide parts, setButtonListener may swap the button handlers,
 * and show opens the dialog. Every way out (close mark, button, close() or a system dismissal)
 * goes through Dialog.dismiss, whose single dismiss listener calls whatever OnCloseListener is set
 * at that moment.
 */
package com.didi.sdk.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;

/**
 * The app's two-button dialog: a title, a text, a close mark and a left and a right button. The
 * close mark and the right button dismiss it, the left one dismisses it and cancels (cancel()).
 * Each dismissal tells the OnCloseListener; close() dismisses without telling it.
 */
public class KfDialog extends Dialog implements DialogHandle {

    /** Told when the dialog is dismissed. */
    public interface OnCloseListener {
        void onClose();
    }

    /** The two answers of a dialog: confirm and cancel. */
    public interface ButtonListener {
        void cancel();

        void onConfirm();
    }

    /** The answers of a dialog that confirms or refuses. */
    public interface DialogListener {
        void onConfirm();

        void cancel();

        /**
         * An implementation writes only onConfirm; confirm forwards to it.
         */
        default void confirm() {
            onConfirm();
        }
    }

    private final TextView titleView;
    private final TextView contentView;
    private final Button leftButton;
    private final Button rightButton;
    /**
     * Read at each dismissal, so it may be set after show; null tells no one.
     */
    private OnCloseListener onCloseListener;

    public KfDialog(Context context) {
        super(context);
        setContentView(R.layout.kf_dialog);
        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own drawing, with no
            // default dialog frame behind it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        titleView = findViewById(R.id.kf_dialog_title);
        contentView = findViewById(R.id.kf_dialog_content);
        leftButton = findViewById(R.id.kf_dialog_btn_left);
        rightButton = findViewById(R.id.kf_dialog_btn_right);
        findViewById(R.id.kf_dialog_close).setOnClickListener(v -> dismiss());
        // Dismissing first tells the OnCloseListener; cancel() then also reaches a Dialog cancel
        // listener, if one is set.
        leftButton.setOnClickListener(v -> {
            dismiss();
            cancel();
        });
        rightButton.setOnClickListener(v -> dismiss());
        // A Dialog keeps one dismiss listener, so a later setOnDismissListener call would replace
        // this one and the OnCloseListener would no longer be told.
        setOnDismissListener(d -> {
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
        });
    }

    public void setTitleText(String text) {
        titleView.setText(text);
        // Null or empty text hides the view (GONE) so it takes no space; e.g. setTitleText(null)
        // removes the title.
        titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setLeftButton(String text) {
        leftButton.setText(text);
        // The same rule holds for the buttons: setLeftButton("") leaves only the right button
        // shown.
        leftButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRightButton(String text) {
        rightButton.setText(text);
        rightButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** The left button confirms and the right one cancels; the listener closes the dialog. */
    public void setButtonListener(ButtonListener listener) {
        // These handlers replace the constructor's, so neither button dismisses the dialog by
        // itself any more; the listener decides when to dismiss.
        leftButton.setOnClickListener(v -> listener.onConfirm());
        rightButton.setOnClickListener(v -> listener.cancel());
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /** Shows the dialog; fade lets it fade in. */
    public void show(boolean fade) {
        if (getWindow() != null && fade) {
            // The animation stays set on the window, so a later show(false) on this dialog still
            // fades.
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        show();
    }

    /** Closes the dialog from code; the OnCloseListener is told when one is still set. */
    public void close() {
        dismiss();
    }
}
