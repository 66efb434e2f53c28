/*
 * Reuses BaseWaitPassengerState as is and only adds a log line after the base enter has run. The
 * line therefore appears only for entries that got through the base setup.
 */
package com.peltelin.driver.order_serving.carpool.statecontroller;

import android.os.Bundle;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger.BaseWaitPassengerState;

/**
 * Waiting for a carpool order's passenger at the pick-up place (status 2), as for a normal order.
 */
public class SeatWaitPassengerState extends BaseWaitPassengerState {

    @Override
    public void enter(Bundle bundle) {
        super.enter(bundle);
        Logger2.getLogger().f("SeatWaitPassengerState enter");
    }
}
