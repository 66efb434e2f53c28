package com.didi.map.outer.model.animation;

/**
 * Stand-in for the map SDK's fade of a map element, under the name its callers use (the map
 * engine is not here): from one opacity (fiftynineiwnxg) to another (fiftynineeokcbje).
 */
public class fiftynineiwnxg_2 extends fiftynineeokcbje_2 {
    private final float fromAlpha;
    private final float toAlpha;

    public fiftynineiwnxg_2(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public float fiftynineiwnxg() {
        return fromAlpha;
    }

    public float fiftynineeokcbje() {
        return toAlpha;
    }
}
