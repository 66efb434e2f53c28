package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.telephony.CellLocation;

/**
 * An empty subclass with no fields or behaviour of its own, usable as a CellLocation type.
 */
public class NRCellLocation extends CellLocation {
}
