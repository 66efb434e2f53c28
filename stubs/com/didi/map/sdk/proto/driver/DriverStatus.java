package com.didi.map.sdk.proto.driver;

/**
 * Stand-in for the map SDK's protobuf message of the driver's status (the map SDK is not here):
 * a message with no fields set, whose encoding is empty.
 */
public class DriverStatus {
    public byte[] toByteArray() {
        return new byte[0];
    }
}
