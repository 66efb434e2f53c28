package com.didi.sdk.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

/**
 * An alert dialog: an icon, a title, a message and its buttons (a positive and a negative one, or
 * a single default one). A button's listener is handed the dialog and decides itself whether to
 * dismiss it; a default button without a listener just closes the dialog.
 */
public class AlertDialogFragment extends DialogFragment {

    public interface OnClickListener {
        void onClick(AlertDialogFragment dialog, View which);
    }

    private Context context;
    private AlertController.IconType icon;
    private CharSequence title;
    private CharSequence message;
    private boolean defaultStyle;
    private int positiveTextColor;
    private CharSequence positiveText;
    private OnClickListener positiveListener;
    private CharSequence negativeText;
    private OnClickListener negativeListener;
    private CharSequence defaultText;
    private OnClickListener defaultListener;

    public AlertDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = defaultStyle
                ? new AlertDialog.Builder(requireContext(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                : new AlertDialog.Builder(requireContext());
        if (icon != null) {
            builder.setIcon(icon.drawable);
        }
        builder.setTitle(title).setMessage(message);
        if (defaultText != null) {
            builder.setPositiveButton(defaultText, null);
        } else {
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, null);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, null);
            }
        }
        AlertDialog dialog = builder.create();
        // The buttons are bound once shown, so that a press does not close the dialog by itself.
        dialog.setOnShowListener(d -> {
            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (defaultText != null) {
                bind(positive, defaultListener);
            } else {
                bind(positive, positiveListener);
                bind(negative, negativeListener);
                if (positive != null && positiveTextColor != 0) {
                    positive.setTextColor(ContextCompat.getColor(requireContext(), positiveTextColor));
                }
            }
        });
        return dialog;
    }

    private void bind(Button button, OnClickListener listener) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, v);
            } else {
                dismiss();
            }
        });
    }

    public static class Builder {
        private final AlertDialogFragment fragment = new AlertDialogFragment();

        public Builder(Context context) {
            fragment.context = context;
        }

        public Builder setIcon(AlertController.IconType iconType) {
            fragment.icon = iconType;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            fragment.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            fragment.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            fragment.setCancelable(cancelable);
            return this;
        }

        /** The platform's light alert look. */
        public Builder applyDefaultStyle() {
            fragment.defaultStyle = true;
            return this;
        }

        public Builder setPositiveButtonTextColor(int colorRes) {
            fragment.positiveTextColor = colorRes;
            return this;
        }

        public Builder setPositiveButton(int textRes, OnClickListener listener) {
            fragment.positiveText = fragment.context.getString(textRes);
            fragment.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, OnClickListener listener) {
            fragment.negativeText = fragment.context.getString(textRes);
            fragment.negativeListener = listener;
            return this;
        }

        public Builder setDefaultButton(CharSequence text, OnClickListener listener) {
            fragment.defaultText = text;
            fragment.defaultListener = listener;
            return this;
        }

        public Builder setDefaultButtonText(int textRes) {
            fragment.defaultText = fragment.context.getString(textRes);
            return this;
        }

        public AlertDialogFragment build() {
            return fragment;
        }
    }
}
