/*
 * Stand-in for the navigation SDK's driver push types (Wire enum; the SDK is not here): the two that
 * push3.PushDispatcher handles. The numbers are this stand-in's own: no file gives the SDK's.
 */
package com.didi.nav.sdk.driver.push;

import com.squareup.wire.ProtoEnum;

public enum NotifyMsgType implements ProtoEnum {
    PullNavi(1),
    PushTraffic(2);

    private final int value;

    NotifyMsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
