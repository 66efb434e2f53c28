/*
 * A CellLocation that holds no data: it always reports itself empty, adds nothing to notifier
 * bundles and ignores invalidation.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.telephony.CellLocation;

public class NRCellLocation extends CellLocation {

    @Override
    public void fillInNotifierBundle(android.os.Bundle bundle) {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void setStateInvalid() {
    }
}
