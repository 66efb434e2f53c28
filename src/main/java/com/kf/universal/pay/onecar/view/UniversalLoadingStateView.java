/*
 * Shows a centred spinner while setState is given LOADING_STATE, and removes it for any other
 * state.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The cashier's waiting state: a spinner while loading, nothing once loaded.
 */
public class UniversalLoadingStateView extends FrameLayout {

    public enum State {
        LOADING_STATE,
        SUCCESS_STATE
    }

    private final ProgressBar progressBar;

    public UniversalLoadingStateView(Context context) {
        this(context, null);
    }

    public UniversalLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setState(State state) {
        // A new ProgressBar starts visible, so the view shows loading until setState first says
        // otherwise.
        progressBar.setVisibility(state == State.LOADING_STATE ? VISIBLE : GONE);
    }
}
