package com.didi.map.outer.model.animation;

/**
 * Stand-in for the map SDK's fade of a map element (the map engine is not here): from one opacity
 * to another.
 */
public class AlphaAnimation extends Animation {
    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }
}
