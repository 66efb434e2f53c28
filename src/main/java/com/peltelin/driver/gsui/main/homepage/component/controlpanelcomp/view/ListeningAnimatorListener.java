/*
 * Clears the listening button's second status text when its animator is cancelled, writing
 * straight to the button's package-visible statusText2 field.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the listening animation stops, its dots go away.
 */
final class ListeningAnimatorListener extends AnimatorListenerAdapter {
    private final NListeningButton button;

    ListeningAnimatorListener(NListeningButton button) {
        this.button = button;
    }

    /**
     * Only a cancel clears the dots; a normal end leaves whatever the last update wrote.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        button.statusText2.setText("");
    }
}
