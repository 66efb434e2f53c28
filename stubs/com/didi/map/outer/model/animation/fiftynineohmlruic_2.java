package com.didi.map.outer.model.animation;

/**
 * Stand-in for a map SDK type whose two angles AnimationFactory turns a map element between (the map
 * engine is not here): from (fiftynineiwnxg) and to (fiftynineeokcbje), in degrees. The pivot is the
 * engine's; nothing here reads it.
 */
public class fiftynineohmlruic_2 extends fiftynineeokcbje_2 {
    private final float fromDegree;
    private final float toDegree;

    public fiftynineohmlruic_2(float fromDegree, float toDegree, float pivotX, float pivotY, float pivotZ) {
        this.fromDegree = fromDegree;
        this.toDegree = toDegree;
    }

    public float fiftynineiwnxg() {
        return fromDegree;
    }

    public float fiftynineeokcbje() {
        return toDegree;
    }
}
