/*
 * A bottom bar with up to two buttons for the trip-end page, inflated from its own layout when it
 * is constructed. Callers use setStyle with a bit mask to choose which buttons show. setStyle also
 * sets the row's side padding and hides the whole bar when no bit is set. Each button's text and
 * click handler are set separately through setLeftButton and setRightButton.
 */
package com.peltelin.driver.gsui.orderflow.tripend.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;

import com.peltelin.driver.R;

public class BottomButtonsView extends FrameLayout {
    private View buttonsContainer;
    private Button rightButton;
    private Button leftButton;
    private int smallPadding;
    private int largePadding;

    public BottomButtonsView(Context context) {
        super(context);
        initViews();
    }

    public BottomButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BottomButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomButtonsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Every constructor ends here, so the button and container fields are set before any setter
     * runs.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_bottom_btn_trip_end, this);
        buttonsContainer = findViewById(R.id.ll_buttons);
        rightButton = findViewById(R.id.btn_right);
        leftButton = findViewById(R.id.btn_left);
        smallPadding = getResources().getDimensionPixelSize(R.dimen._5);
        largePadding = getResources().getDimensionPixelSize(R.dimen._55);
    }

    /**
     * Example: style 3 (LEFT | RIGHT) shows both buttons, buttonCount is 2 and the padding is
     * narrow; style 2 shows only the right button with wide padding; style 0 hides the whole bar.
     */
    public void setStyle(@ButtonsStyle int style) {
        int buttonCount = 0;
        if ((style & ButtonsStyle.LEFT) != 0) {
            buttonCount++;
            leftButton.setVisibility(VISIBLE);
        } else {
            leftButton.setVisibility(GONE);
        }

        if ((style & ButtonsStyle.RIGHT) != 0) {
            buttonCount++;
            rightButton.setVisibility(VISIBLE);
        } else {
            rightButton.setVisibility(GONE);
        }

        if (style == 0) {
            setVisibility(GONE);
        } else {
            // Two buttons share the row with narrow side padding, a single one gets wide padding
            if (buttonCount == 2) {
                // Only the left and right padding change, and the top and bottom keep the
                // container's current values.
                buttonsContainer.setPadding(smallPadding, buttonsContainer.getPaddingTop(), smallPadding, buttonsContainer.getPaddingBottom());
            } else {
                buttonsContainer.setPadding(largePadding, buttonsContainer.getPaddingTop(), largePadding, buttonsContainer.getPaddingBottom());
            }
            setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces any earlier text and listener, while whether the button shows still depends on the
     * last setStyle call.
     */
    public void setLeftButton(@StringRes int textRes, View.OnClickListener l) {
        leftButton.setText(textRes);
        leftButton.setOnClickListener(l);
    }

    public void setRightButton(@StringRes int textRes, View.OnClickListener l) {
        rightButton.setText(textRes);
        rightButton.setOnClickListener(l);
    }

    /**
     * Flag values meant to be combined with bitwise OR, and setStyle tests each bit on its own.
     */
    public @interface ButtonsStyle {
        int LEFT = 1;
        int RIGHT = 2;
    }

}
