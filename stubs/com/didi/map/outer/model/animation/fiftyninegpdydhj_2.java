package com.didi.map.outer.model.animation;

/**
 * Stand-in for a map SDK type whose values AnimationFactory scales a map element by (the map engine
 * is not here): from and to across (fiftynineiwnxg, fiftyninebiqhij) and from and to down
 * (fiftynineeokcbje, fiftyninebrjjejao).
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
