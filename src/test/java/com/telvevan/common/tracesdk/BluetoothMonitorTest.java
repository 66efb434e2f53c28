package com.telvevan.common.tracesdk;

import static org.junit.Assert.assertEquals;

import com.squareup.wire.Wire;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.BluetoothInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BluetoothMonitorTest {

    private static BluetoothInfo.Bluetooth device(String address, int rssi, long mac) {
        return new BluetoothInfo.Bluetooth.Builder().address(address).rssi(rssi).mac(mac)
                .time(1_700_000_000_000L).timeDiff(20L).majorType("PHONE").build();
    }

    @Test
    public void theDevicesSeenAreEncodedForTheTrace() throws Exception {
        byte[] bytes = BluetoothMonitor.encodeBluetoothInfo(Arrays.asList(
                device("a4:56:02:11:22:33", -60, 0xa45602112233L), device("00:1a:7d:da:71:13", -82, 0x001a7dda7113L)));

        BluetoothInfo info = new Wire().parseFrom(bytes, BluetoothInfo.class);

        assertEquals(2, info.bluetooth.size());
        assertEquals("a4:56:02:11:22:33", info.bluetooth.get(0).address);
        assertEquals(Integer.valueOf(-82), info.bluetooth.get(1).rssi);
        assertEquals(Long.valueOf(0x001a7dda7113L), info.bluetooth.get(1).mac);
        assertEquals("PHONE", info.bluetooth.get(0).majorType);
    }
}
