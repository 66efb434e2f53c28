/*
 * Six payload types with fixed numbers that run consecutively, one apart. getValue() is what each
 * push listener's getMessageType() returns, and therefore the payload type the listener reports
 * through getPayloadType(). Renumbering a constant changes which pushes every listener built on it
 * declares interest in.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * The type of an app push message's payload (Wire enum of the push protocol): only the types the
 * app's code names. A unify request carries one DMC message as JSON ({"id": type, "data": body}), a
 * common message request one common message (CommonMsgReq's fields as JSON);
 * the broadcast order's four pushes (an order, its cancellation, a lost and a won grab) carry their
 * message as JSON. The numbers are the app's own: no file gives the protocol's.
 */
public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeUnifyReq(0x0d01),
    kPushMessageTypeBroadOrderReq(0x0d02),
    kPushMessageTypeOrderCancelledReq(0x0d03),
    kPushMessageTypeOrderStriveFailReq(0x0d04),
    kPushMessageTypeOrderStriveSucceedReq(0x0d05),
    kPushMessageTypeCommonMsgReq(0x0d06);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
