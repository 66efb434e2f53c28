/*
 * Wraps one BluetoothDevice and reads each property straight from it on every call. The lint check
 * for a missing permission is silenced for the whole class, so callers must already hold the
 * Bluetooth permissions these reads need.
 */
package com.didichuxing.security.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

/**
 * A found device read through one place: its alias and transport exist only on newer systems.
 */
@SuppressLint("MissingPermission")
public class RawBluetoothDevice {

    private final BluetoothDevice device;

    public RawBluetoothDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getName() {
        return device.getName();
    }

    public String getAlias() {
        // Below API level 30 (R) there is no alias, so the plain name is returned instead.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R ? device.getAlias() : device.getName();
    }

    public int getBondState() {
        return device.getBondState();
    }

    public String getAddress() {
        return device.getAddress();
    }

    /**
     * The device type: 1 classic, 2 low energy, 3 dual, 0 unknown.
     */
    public int getTransport() {
        return device.getType();
    }

    public BluetoothClass getBluetoothClass() {
        return device.getBluetoothClass();
    }
}
