/*
 * Pairs with the expand animation. The view turns VISIBLE as it starts, so the animation is seen
 * from its first frame; end and repeat do nothing.
 */
package com.dalterio.sdk.safetyguard.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the expand animation starts, the view is shown.
 */
final class BaseExpandTextViewExpandAnimationListener implements Animation.AnimationListener {
    final BaseExpandTextView view;

    BaseExpandTextViewExpandAnimationListener(BaseExpandTextView view) {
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
