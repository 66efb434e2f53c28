/*
 * Plain holder for scan results. Its nested device record keeps bond state and type as strings,
 * the class values as ints and signal strength as a short.
 */
package com.didichuxing.security.bluetooth;

/**
 * What a Bluetooth scan found.
 */
public class BtResult {

    /**
     * One device: its names, address, bond state, transport type, device class and signal.
     */
    public static class BtDeviceInfo {
        public String name;
        public String alias;
        public String address;
        public String bondState;
        public String type;
        public int majorCls;
        public int cls;
        public short rssi;
    }
}
