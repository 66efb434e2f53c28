package com.didi.map.outer.model.animation;

/**
 * Stand-in for the map SDK's fade of a map element under the name one version's callers use (the
 * map engine is not here, so it is never played and no line reads its opacities back).
 */
public class AlphaAnimation extends Animation {

    public AlphaAnimation(float fromAlpha, float toAlpha) {
    }
}
