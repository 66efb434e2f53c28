package com.didichuxing.bigdata.dp.locsdk;

import android.telephony.CellLocation;

/**
 * Holds an LTE physical cell id and a cell id; cellId is a long.
 */
public class LteCellLocation extends CellLocation {
    public int physicalCellId;
    public long cellId;

    public LteCellLocation(int physicalCellId, long cellId) {
        super();
        this.physicalCellId = physicalCellId;
        this.cellId = cellId;
    }

    public int getPhysicalCellId() {
        return physicalCellId;
    }

    public long getCellId() {
        return cellId;
    }
}
