/*
 * Builds a horizontal LinearLayout entirely in code. On the left is a TextView button with the
 * platform cancel text, and in the middle a weighted column holds a bold title and a message that
 * stays hidden until set. On the right is a TextView button with the platform OK text. The buttons
 * do nothing when tapped until setLeft and setRight give them listeners, and their labels can be
 * replaced. Sizes are written in dp and sp and turned into pixels with the display metrics.
 */
package com.didi.sdk.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title row of a bottom popup: a cancel button on the left, the title with an optional message
 * under it, a confirm button on the right.
 */
public class CommonPopupTitleBar extends LinearLayout {

    private final TextView leftView;
    private final TextView rightView;
    private final TextView titleView;
    private final TextView messageView;

    public CommonPopupTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp on the left and right and 12 dp on the top and bottom, each converted to pixels
        // once here.
        int padding = dp(16);
        setPadding(padding, dp(12), padding, dp(12));

        leftView = button(context, context.getString(android.R.string.cancel), Color.GRAY);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        center.addView(titleView);
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        messageView.setGravity(Gravity.CENTER);
        // GONE rather than INVISIBLE, so a missing message leaves no empty gap under the title.
        messageView.setVisibility(GONE);
        center.addView(messageView);
        // Width 0 with weight 1 gives the center all the space left between the two buttons, so a
        // long title cannot push them out of the row.
        addView(center, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightView = button(context, context.getString(android.R.string.ok), Color.rgb(0xFF, 0x6E, 0x00));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Shows the message under the title; an empty one hides it. */
    public void setMessage(String message) {
        messageView.setText(message);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the message line.
        messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    public void setLeft(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRight(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(dp(48));
        return view;
    }

    private int dp(int value) {
        // The float result is truncated: at a density of 2.625, 13 dp is 34.125 and becomes 34 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
