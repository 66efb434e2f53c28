// Stand-in for the push SDK's message types (Wire enum): only the types the app's code names.
package com.didi.sdk.protobuf;

import com.squareup.wire.ProtoEnum;

public enum MsgType implements ProtoEnum {
    /** An app's push message: its payload is the app's own message, keyed by that message's type. */
    kMsgTypeAppPushMessageReq(0x0b01),
    /** A frame for the dispatch server that wants no answer (push3.PushDispatcher's raw frames); the number is the stand-in's own. */
    kMsgTypeDispatchSvrNoRspReq(0x0b02);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
