/*
 * Checks that BluetoothMonitor keeps a classic device found by a scan, with BLE scanning on or
 * off. The helper grants the scan and location permissions, enables the adapter and sets the scan
 * kinds before start. It waits for the scan handler and broadcasts one ACTION_FOUND intent. It
 * then idles the main looper and the scan handler's looper so the result lands in classicResults.
 * tearDown stops the monitor each test started.
 */
package com.telvevan.common.tracesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothMonitorTest {

    private BluetoothMonitor monitor;

    @After
    public void tearDown() {
        if (monitor != null) {
            monitor.stop();
        }
    }

    /** Starts a monitor with the given scan kinds and reports one classic device found at -60 dBm. */
    private void findClassicDevice(int bleEnable, int classicEnable) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        monitor = new BluetoothMonitor(app);
        // The scan kinds are read from params, so they are set before start.
        monitor.params.bleEnable = bleEnable;
        monitor.params.classicEnable = classicEnable;
        monitor.start();
        // scanHandler appears asynchronously after start; polling up to 100 times at 20 ms gives
        // it about 2 s before the assertion fails.
        for (int i = 0; i < 100 && monitor.scanHandler == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(monitor.scanHandler);
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
        found.putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF"));
        // EXTRA_RSSI is carried as a short, hence the cast of -60.
        found.putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60);
        app.sendBroadcast(found);
        // The main looper delivers the broadcast first; idling the scan handler's looper then runs
        // whatever the receiver passed to it.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(monitor.scanHandler.getLooper()).idle();
    }

    @Test
    public void aClassicDeviceAboveTheRssiThresholdIsKept() throws Exception {
        findClassicDevice(1, 1);
        assertEquals(1, monitor.classicResults.size());
    }

    @Test
    public void aClassicDeviceIsKeptWithOnlyClassicScanningOn() throws Exception {
        findClassicDevice(0, 1);
        assertEquals(1, monitor.classicResults.size());
    }
}
