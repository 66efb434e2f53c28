/*
 * An animator listener tied to one NControlPanelView. When its animation ends, it calls showEndOff
 * on that panel; start and repeat do nothing.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the start-off button has faded into the end-off one, the panel shows its online side.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {
    private final NControlPanelView panel;

    AnimationEndListener(NControlPanelView panel) {
        this.panel = panel;
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled fade still switches the
     * panel to its end-off side.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        panel.showEndOff();
    }
}
