package com.didi.bluetooth.protocol.base;

/**
 * Stand-in for the Bluetooth protocol library's base of a message (the library is not here): each
 * message tells its type id, which picks its codec.
 */
public abstract class BaseBLEData {
    /** The message's type id. */
    public abstract int fiftynineiwnxg();
}
