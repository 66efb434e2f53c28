/*
 * Shows text that changes with a vertical animation using two stacked text views. Each setText
 * call sends the current view up and fades it out while the other view takes the new text and
 * rises into place. The parity of switchCount records which view is current, and both views come
 * from an inflated layout.
 */
package com.peltelin.driver.gsui.orderflow.common.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

public class VerticalSlidingView extends LinearLayout {

    /**
     * Offsets are pixels: outgoing text ends 100 px above its place and incoming text starts 100
     * px below; both animations last 500 ms.
     */
    private static final float HIDE_TRANSLATION_Y = -100f;
    private static final long ANIMATION_DURATION = 500L;
    private static final float SHOW_TRANSLATION_Y = 100f;
    private TextView textViewOne;
    private TextView textViewTwo;
    private int switchCount = 0;

    public VerticalSlidingView(Context context) {
        super(context);
        initViews();
    }

    public VerticalSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VerticalSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.vertical_sliding_layout, this);
        textViewOne = findViewById(R.id.text_view_one);
        textViewTwo = findViewById(R.id.text_view_two);
    }


    /**
     * Alternates between the two text views: the current one slides out upwards
     * while the other one shows the new text and slides in from below.
     * @param s
     */
    public void setText(String s) {
        // Even counts, including the first call at 0, put the new text in textViewTwo. If the
        // count overflows it turns negative, where odd values give -1 and still take the else
        // branch, so the alternation holds.
        if (switchCount % 2 == 0) {
            switchCount++;
            slideOutView(textViewOne);
            textViewTwo.setText(s);
            slideInView(textViewTwo);
        } else {
            switchCount++;
            slideOutView(textViewTwo);
            textViewOne.setText(s);
            slideInView(textViewOne);
        }
    }

    private void slideInView(View view) {
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY", SHOW_TRANSLATION_Y, 0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(translationAnimator).with(alphaAnimator);
        set.setDuration(ANIMATION_DURATION);
        // Made VISIBLE before starting so the view can appear even if it was hidden; since alpha
        // starts at 0 it does not flash.
        view.setVisibility(VISIBLE);
        set.start();
    }

    private void slideOutView(View view) {
        // Leaves the view VISIBLE but fully transparent and 100 px up; the next slideInView on it
        // restarts from 100 px below.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, HIDE_TRANSLATION_Y);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.play(translationAnimator).with(alphaAnimator);
        set.setDuration(ANIMATION_DURATION);
        set.start();
    }
}
