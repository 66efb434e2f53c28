package com.didi.map.outer.model.animation;

/**
 * Stand-in for the map SDK's turn of a map element, under the name its callers use (the map engine
 * is not here): from one angle (fiftynineiwnxg) to another (fiftynineeokcbje), in degrees. The
 * turn's pivot is the engine's; nothing here reads it.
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
