package com.dalterio.sdk.safetyguard.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the expand animation starts, the view is shown.
 */
final class BaseExpandTextViewClosure3 implements Animation.AnimationListener {
    final BaseExpandTextView view;

    BaseExpandTextViewClosure3(BaseExpandTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
