package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * The type of an app push message's payload (Wire enum of the push protocol): only the type the
 * app's code names. A unify request carries one DMC message as JSON ({"id": type, "data": body}).
 */
public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeUnifyReq(0x0d01);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
