/*
 * Gives each fix source a protobuf number for Wire through getValue. Numbering starts at 1, so no
 * constant has the value 0.
 */
package com.didi.trackupload.sdk.datachannel.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Where an uploaded track point's fix came from (Wire enum of the track data channel).
 */
public enum LocationType implements ProtoEnum {
    /**
     * These numbers are what travels on the wire, so renumbering changes how the other side reads
     * old data.
     */
    LOC_GPS(1),
    LOC_NET(2),
    LOC_OTHER(3);

    private final int value;

    LocationType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
