package com.didi.common.map.model.animation;

/**
 * Stand-in for the common map SDK's scale animation of a map element, from and to a scale on each
 * axis (the map engines are not here, none is played).
 */
public class ScaleAnimation extends Animation {

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
    }
}
