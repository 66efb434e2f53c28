/*
 * Gives each coordinate system a fixed protobuf number, which getValue hands to Wire when
 * encoding. Numbering starts at 0.
 */
package com.didi.trackupload.sdk.datachannel.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * The coordinate system of an uploaded track point (Wire enum of the track data channel).
 */
public enum CoordinateType implements ProtoEnum {
    /**
     * These numbers go into the encoded bytes, so renumbering breaks decoding on the other side.
     */
    WGS_84(0),
    GCJ_02(1);

    private final int value;

    CoordinateType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
