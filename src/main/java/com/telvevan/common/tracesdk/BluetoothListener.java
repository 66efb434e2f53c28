/*
 * Callback for Bluetooth scan results, with one method per kind of scan; each method receives the
 * devices as Wire Bluetooth messages.
 */
package com.telvevan.common.tracesdk;

import java.util.List;

/**
 * Told of the Bluetooth devices around: the low-energy ones and the classic ones seen lately.
 */
public interface BluetoothListener {
    void onBleChanged(List<LocInfoProtoBuf.BluetoothInfo.Bluetooth> list);

    void onClassicChanged(List<LocInfoProtoBuf.BluetoothInfo.Bluetooth> list);
}
