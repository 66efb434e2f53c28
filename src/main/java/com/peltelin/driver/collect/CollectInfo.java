/*
 * Serializable holder for one order together with the status, GPS source, car level, billing flag,
 * track id and money request gathered with it; callers set and read the public fields directly.
 */
package com.peltelin.driver.collect;

import com.didi.sdk.business.api.broadorder.model.BroadOrder;
import com.didi.sdk.foundation.protobuf.DriverOrderMoneyGetReqV2;

import java.io.Serializable;

public class CollectInfo implements Serializable {
    public BroadOrder mOrder;
    public int bizStatus;
    public int gpsSource;
    public int sStatus;
    public String carLevel;
    public Boolean isBilling;
    public String trackId;
    public int orderStatus;
    public DriverOrderMoneyGetReqV2 plutus_data;

    @Override
    public String toString() {
        // Prints only the order, both statuses, the GPS source and plutus_data, which is labelled
        // billLocationInfo.
        return "CollectInfo{"
                + "mOrder=" + mOrder
                + ", bizStatus=" + bizStatus
                + ", gpsSource=" + gpsSource
                + ", sStatus=" + sStatus + ",billLocationInfo=" + plutus_data
                + '}';
    }

}
