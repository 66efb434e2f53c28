/*
 * Stores the destination that DestView.setDest passes on; it keeps only the latest value, and null
 * replaces any earlier one.
 */
package com.didi.sdk.business.modesettings.dest;

import com.didi.sdk.business.modesettings.model.RealItems;
import com.didi.sdk.business.modesettings.view.base.ModePresenter;

/**
 * Holds the destination that the driver set for the real-order settings.
 */
public class DestPresenter implements ModePresenter {

    private RealItems.RealDest dest;

    public void setDest(RealItems.RealDest dest) {
        this.dest = dest;
    }
}
