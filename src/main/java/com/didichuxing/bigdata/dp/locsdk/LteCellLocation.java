/*
 * Carries an LTE cell's physical cell id and cell id as a CellLocation, with -1 in both fields as
 * the invalid state that setStateInvalid writes and isEmpty tests.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.telephony.CellLocation;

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

    @Override
    public void fillInNotifierBundle(android.os.Bundle bundle) {
        // The values are stored under the keys "pci" and "cid".
        bundle.putInt("pci", physicalCellId);
        bundle.putLong("cid", cellId);
    }

    @Override
    public boolean isEmpty() {
        // Both fields must be -1; a cell with pci -1 but a real cid is not empty.
        return physicalCellId == -1 && cellId == -1;
    }

    @Override
    public void setStateInvalid() {
        physicalCellId = -1;
        cellId = -1;
    }
}
