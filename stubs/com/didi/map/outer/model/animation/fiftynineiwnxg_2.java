package com.didi.map.outer.model.animation;

/**
 * Stand-in for a map SDK type whose two values AnimationFactory fades a map element between (the map
 * engine is not here): from (fiftynineiwnxg) and to (fiftynineeokcbje).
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
