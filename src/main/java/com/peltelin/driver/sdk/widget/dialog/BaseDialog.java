/*
 * Builds a dialog from a fixed frame layout and exposes its icon and buttons. Subclasses put their
 * own body into the content area with setContentLayout. Each button gets its text and click
 * listener through the two setters.
 */
package com.peltelin.driver.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peltelin.driver.R;

/**
 * A dialog's frame: an icon on top, the body that a subclass sets with setContentLayout, and a
 * cancel and a confirm button below (each shown once it has a text).
 */
public class BaseDialog extends Dialog {
    /**
     * Public, so callers can change the icon or the buttons directly.
     */
    public final ImageView iconView;
    public final Button cancelButton;
    public final Button confirmButton;
    private final FrameLayout contentLayout;

    public BaseDialog(Context context) {
        super(context);
        // The frame must be in place before the lookups below, which would otherwise find nothing.
        super.setContentView(R.layout.driver_sdk_base_dialog);
        iconView = findViewById(R.id.driver_sdk_dialog_icon);
        contentLayout = findViewById(R.id.driver_sdk_dialog_content);
        cancelButton = findViewById(R.id.driver_sdk_dialog_cancel);
        confirmButton = findViewById(R.id.driver_sdk_dialog_confirm);
    }

    public void setContentLayout(int layoutId) {
        // Clearing first means a second call replaces the body rather than stacking a new one
        // under it.
        contentLayout.removeAllViews();
        // With attachToRoot true, the inflated views go into the content area directly.
        getLayoutInflater().inflate(layoutId, contentLayout, true);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        confirmButton.setText(text);
        // Replaces any earlier listener; the dialog does not close on a tap by itself, so the
        // listener must dismiss it when needed.
        confirmButton.setOnClickListener(listener);
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
        cancelButton.setVisibility(View.VISIBLE);
    }
}
