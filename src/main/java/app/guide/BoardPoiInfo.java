/*
 * A point of interest with an added type code and an alias name, which can be passed to code
 * expecting a Persistable.
 */
package app.guide;

import app.persist.Persistable;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class BoardPoiInfo extends PoiInfo implements Persistable {
    // poi type
    public static final int TYPE_BOARD_DIRECTION = 1;
    public static final int TYPE_BOARD_EXIT = 2;
    public static final int TYPE_BOARD_ENTRANCE = 3;
    /** 设施 */
    public static final int TYPE_BOARD_FACILITY = 4;

    /**
     * Starts at PoiInfo.POITYPE_NORMAL, which is 0; the TYPE_BOARD_ codes above run from 1 to 4.
     */
    public int poiType = PoiInfo.POITYPE_NORMAL;
    public String aliasName;
    @Override
    public void writeTo(DataOutputStream dos) throws Exception {
    }
    @Override
    public void readFrom(DataInputStream dis) throws Exception {
    }
}
