/*
 * Plain white View that is animated by scaling its height about its bottom edge. It grows from
 * zero once attached and shrinks back to zero on startExitAnimation, and each run reports to the
 * listener set for it.
 */
package com.didi.sdk.view.tips;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The line of a guide tip that grows up from the anchor point once it is on screen and retracts
 * into it on startExitAnimation; each animation's end goes to its listener.
 */
public class TipsLineView extends View {

    private static final long ENTER_MILLIS = 300;

    private Animator.AnimatorListener enterListener;
    private Animator.AnimatorListener exitListener;

    public TipsLineView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    public void setEnterAnimatorListener(Animator.AnimatorListener listener) {
        enterListener = listener;
    }

    public void setExitAnimatorLiener(Animator.AnimatorListener listener) {
        exitListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so that the view has been laid out and getHeight is its real height; a pivot
        // taken before layout would be 0, and the line would grow from its top.
        post(() -> {
            setPivotY(getHeight());
            setScaleY(0f);
            animate().scaleY(1f).setDuration(ENTER_MILLIS).setListener(enterListener).start();
        });
    }

    public void startExitAnimation(long duration) {
        // The pivot is set again because the height may have changed since the line came in.
        setPivotY(getHeight());
        animate().scaleY(0f).setDuration(duration).setListener(exitListener).start();
    }
}
