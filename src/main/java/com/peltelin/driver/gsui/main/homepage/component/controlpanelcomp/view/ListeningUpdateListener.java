/*
 * An animator update listener that turns each animated Integer into that many dots on the
 * listening button's statusText2.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view;

import android.animation.ValueAnimator;

/**
 * The listening button's running dots: the animator's step (0 to 4) is the number of dots shown.
 */
final class ListeningUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final NListeningButton button;

    ListeningUpdateListener(NListeningButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int animator; a float animated value would throw ClassCastException
        // here.
        int dots = (Integer) animation.getAnimatedValue();
        StringBuilder text = new StringBuilder();
        // A value of 3 gives "..."; zero or a negative value gives an empty text.
        for (int i = 0; i < dots; i++) {
            text.append('.');
        }
        button.statusText2.setText(text);
    }
}
