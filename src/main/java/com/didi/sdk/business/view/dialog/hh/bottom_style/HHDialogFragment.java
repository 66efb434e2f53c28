/*
 * onCreateView inflates the bottom-style layout, keeps the picture and text views in fields and
 * adds one button per DialogButtonInfo. onViewCreated then calls both getters, so an override runs
 * with the views in place, and onStart pins the window to the bottom. The DialogInfo is fixed at
 * construction and read only in onCreateView.
 */
package com.didi.sdk.business.view.dialog.hh.bottom_style;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * The app's bottom-style dialog: a DialogInfo's picture, text and buttons at the bottom of the
 * screen; a button press closes it. A subclass restyles the picture and the text by overriding
 * getImageView and getTextView, which the dialog fetches once its views are made.
 */
public class HHDialogFragment extends DialogFragment {

    private final DialogServiceProvider.DialogInfo dialogInfo;
    private ImageView imageView;
    private KfTextView textView;

    /** Used by the framework when it rebuilds the dialog; it then has no DialogInfo to show. */
    public HHDialogFragment() {
        this(null);
    }

    public HHDialogFragment(DialogServiceProvider.DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hh_dialog_bottom_style, container, false);
        imageView = root.findViewById(R.id.hh_dialog_image);
        textView = root.findViewById(R.id.hh_dialog_text);
        LinearLayout buttons = root.findViewById(R.id.hh_dialog_buttons);
        if (dialogInfo != null) {
            String message = dialogInfo.getMessage();
            // The message wins; the title shows only when the message is null or empty, e.g.
            // message "" and title "Notice" show "Notice".
            textView.setText(TextUtils.isEmpty(message) ? dialogInfo.title : message);
            if (dialogInfo.getButtons() != null) {
                for (DialogServiceProvider.DialogInfo.DialogButtonInfo info : dialogInfo.getButtons()) {
                    Button button = new Button(inflater.getContext());
                    button.setText(info.getText());
                    // Every button only closes the dialog; dismissAllowingStateLoss keeps a press
                    // made after the host saved its state from throwing.
                    button.setOnClickListener(v -> dismissAllowingStateLoss());
                    // Width 0 and weight 1 give each button an equal share of a horizontal row:
                    // three buttons get a third each, whatever their text.
                    buttons.addView(button, new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
            }
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The results are dropped; what counts is that an override of either getter runs here,
        // after onCreateView has set both fields.
        getImageView();
        getTextView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is shown embedded rather than as a dialog, and the
        // window is then left alone.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // This runs after super.onStart, which shows the dialog, and makes the window full
            // width, as tall as its content and placed at the bottom.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The dialog's picture, or null before its views are made. */
    public ImageView getImageView() {
        return imageView;
    }

    /** The dialog's text, or null before its views are made. */
    public KfTextView getTextView() {
        return textView;
    }
}
