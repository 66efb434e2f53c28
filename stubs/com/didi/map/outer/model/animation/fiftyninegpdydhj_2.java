package com.didi.map.outer.model.animation;

/**
 * Stand-in for the map SDK's scaling of a map element, under the name its callers use (the map
 * engine is not here): from and to scale across (fiftynineiwnxg, fiftyninebiqhij) and from and to
 * scale down (fiftynineeokcbje, fiftyninebrjjejao).
 */
public class fiftyninegpdydhj_2 extends fiftynineeokcbje_2 {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public fiftyninegpdydhj_2(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    public float fiftynineiwnxg() {
        return fromX;
    }

    public float fiftyninebiqhij() {
        return toX;
    }

    public float fiftynineeokcbje() {
        return fromY;
    }

    public float fiftyninebrjjejao() {
        return toY;
    }
}
