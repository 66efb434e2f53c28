package com.didi.common.map.model;

import com.didi.common.map.model.animation.Animation;

import anim.AnimationListener;

/**
 * Stand-in for the common map SDK's marker (the map engine is not here, nothing is drawn): keeps
 * whether it is visible (first as its MarkerOptions say); an animation is not played, so it ends as
 * soon as it starts and its listener is told both at once. The app's element map also tells its
 * route elements apart by this type.
 */
public class Marker {
    private boolean visible;
    private AnimationListener animationListener;

    public Marker(MarkerOptions options) {
        visible = options.visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    public void startAnimation(Animation animation) {
        if (animationListener != null) {
            animationListener.onAnimationStart();
            animationListener.onAnimationEnd();
        }
    }
}
