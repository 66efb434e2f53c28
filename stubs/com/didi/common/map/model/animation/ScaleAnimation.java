package com.didi.common.map.model.animation;

/**
 * Stand-in for the common map SDK's scale animation of a map element (the map engines are not
 * here, none is played): keeps the scales it goes from and to on each axis.
 */
public class ScaleAnimation extends Animation {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }
}
