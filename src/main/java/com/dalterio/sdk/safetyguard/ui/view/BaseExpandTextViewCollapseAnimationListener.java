/*
 * Pairs with the collapse animation. The view stays laid out while the animation plays and becomes
 * GONE, giving up its space, only when it ends; start and repeat do nothing.
 */
package com.dalterio.sdk.safetyguard.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the collapse animation ends, the view is hidden.
 */
final class BaseExpandTextViewCollapseAnimationListener implements Animation.AnimationListener {
    final BaseExpandTextView view;

    BaseExpandTextViewCollapseAnimationListener(BaseExpandTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
