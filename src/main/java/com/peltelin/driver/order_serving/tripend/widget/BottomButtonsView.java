/*
 * A trip-end bottom bar holding a left button and a right button container, with a timer label
 * next to the right button. Each constructor calls initViews, which inflates the layout and fills
 * the public view fields before any setter can run. Callers choose the visible buttons with
 * setStyle, passing a bit mask of Style flags. They then set text and click handlers with
 * setLeftButton and setRightButton. setTimeRightBtn and hideRightTimeButton show or hide the timer
 * text.
 */
package com.peltelin.driver.order_serving.tripend.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

import style.ViewStyleUtils;

public class BottomButtonsView extends FrameLayout {
    /**
     * The flags are separate bits so they can be OR-ed together; LEFT | RIGHT equals 3 and shows
     * both buttons.
     */
    @IntDef({Style.LEFT, Style.RIGHT})
    public @interface Style {
        int LEFT = 1;       // 0000 0001
        int RIGHT = 1 << 1; // 0000 0010
    }

    public KfTextView rightButton;

    public KfTextView leftButton;

    public ConstraintLayout rightContainer;

    public KfTextView rightTimeButton;

    /**
     * Left and right padding of the button row when both buttons show; largePadding is used when
     * only one shows. initViews reads both from dimension resources.
     */
    public int smallPadding;

    public int largePadding;

    public View buttonsLayout;

    public BottomButtonsView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BottomButtonsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BottomButtonsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomButtonsView(Context context, AttributeSet attrs, int defaultStyleAttr, int defaultStyleRes) {
        super(context, attrs, defaultStyleAttr, defaultStyleRes);
        initViews();
    }

    public void setLeftButton(String text, OnClickListener onClickListener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(onClickListener);
    }

    public void setLeftButton(@StringRes int textRes, OnClickListener onClickListener) {
        setLeftButton(getContext().getString(textRes), onClickListener);
    }

    public void setRightButton(@StringRes int textRes, OnClickListener onClickListener) {
        setRightButton(getContext().getString(textRes), onClickListener);
    }

    public void hideRightTimeButton() {
        // Only changes visibility when the label is not already gone, so repeated calls do
        // nothing.
        if (rightTimeButton.getVisibility() != GONE) {
            rightTimeButton.setVisibility(GONE);
        }
    }

    public final void initViews() {
        inflate(getContext(), R.layout.hh_main_layout_bottom_btn_trip_end, this);

        buttonsLayout = findViewById(R.id.ll_buttons);
        rightButton = findViewById(R.id.btn_right);
        rightTimeButton = findViewById(R.id.btn_right_time);
        leftButton = findViewById(R.id.btn_left);
        rightContainer = findViewById(R.id.cl_right);
        // The right rounded background goes on rightContainer, which is also the view that gets
        // the click listener and is toggled by setStyle.
        ViewStyleUtils.setCornerBackgroundDefault(rightContainer, R.drawable.hh_main_shape_bg_button_common_blue, false, 3);
        ViewStyleUtils.setCornerBackgroundDefault(leftButton, R.drawable.hh_main_shape_bg_button_common_dark_grey, false, 3);
        smallPadding = getResources().getDimensionPixelSize(R.dimen._5);
        largePadding = getResources().getDimensionPixelSize(R.dimen._55);
    }

    public void setRightButton(String text, OnClickListener onClickListener) {
        rightButton.setText(text);
        // The listener is set on rightContainer, not on rightButton, which only receives the text.
        rightContainer.setOnClickListener(onClickListener);
    }

    public void setStyle(@Style int visibleBtns) {
        // Counts the set flags so the row padding can shrink when two buttons share the width.
        int buttonCount = 0;
        if ((visibleBtns & Style.LEFT) != 0) {
            buttonCount++;
            leftButton.setVisibility(VISIBLE);
        } else {
            leftButton.setVisibility(GONE);
        }

        if ((visibleBtns & Style.RIGHT) != 0) {
            buttonCount++;
            rightContainer.setVisibility(VISIBLE);
        } else {
            rightContainer.setVisibility(GONE);
        }

        // A mask of 0 hides the whole bar. Mask 1 shows only the left button with largePadding on
        // both sides, and mask 3 shows both with smallPadding. Top and bottom padding are kept as
        // they were.
        if (visibleBtns == 0) {
            setVisibility(GONE);
        } else {
            if (buttonCount == 2) {
                buttonsLayout.setPadding(smallPadding, buttonsLayout.getPaddingTop(), smallPadding, buttonsLayout.getPaddingBottom());
            } else {
                buttonsLayout.setPadding(largePadding, buttonsLayout.getPaddingTop(), largePadding, buttonsLayout.getPaddingBottom());
            }
            setVisibility(VISIBLE);
        }
    }

    /**
     * 设置右边按钮时间
     */
    public void setTimeRightBtn(String timer) {
        // Makes the label visible again after hideRightTimeButton, then replaces its text.
        if (rightTimeButton.getVisibility() != VISIBLE) {
            rightTimeButton.setVisibility(VISIBLE);
        }
        rightTimeButton.setText(timer);
    }
}
