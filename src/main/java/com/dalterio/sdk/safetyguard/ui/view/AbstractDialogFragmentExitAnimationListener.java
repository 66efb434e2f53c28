/*
 * Waits for the exit slide's end before dismissing, so the dialog stays on screen for the whole
 * animation; start and repeat do nothing.
 */
package com.dalterio.sdk.safetyguard.ui.view;

import android.view.animation.Animation;

/**
 * Dismisses the dialog once its exit slide has ended.
 */
final class AbstractDialogFragmentExitAnimationListener implements Animation.AnimationListener {
    final AbstractDialogFragment fragment;

    AbstractDialogFragmentExitAnimationListener(AbstractDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // AllowingStateLoss, so a state save during the slide does not make this dismissal throw.
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
