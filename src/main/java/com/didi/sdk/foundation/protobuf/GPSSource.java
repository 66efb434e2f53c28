/*
 * Two location sources with the fixed numbers 1 and 2. getValue() gives Wire the number to encode,
 * so renaming a constant is harmless but renumbering it is not.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Where a reported location came from (Wire enum of the location report): only the sources the
 * app's code names, numbered in the order it names them.
 */
public enum GPSSource implements ProtoEnum {
    GPSSourceFromGPSModel(1),
    GPSSourceFromNetwork(2);

    private final int value;

    GPSSource(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
