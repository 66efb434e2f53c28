/*
 * Lists the three reasons an order can be filtered out, each with the number getValue() returns
 * for Wire to encode. The wire carries the numbers, not the declaration order.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Why an order pushed to the driver was filtered out (Wire enum of the order protocol).
 */
public enum DriverOrderFilterType implements ProtoEnum {
    DriverOrderFilterType_AssignOtherStrived(1),
    DriverOrderFilterType_IsServerCanNotShowOrder(2),
    DriverOrderFilterType_ViewCanNotShowOrder(3);

    private final int value;

    DriverOrderFilterType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
