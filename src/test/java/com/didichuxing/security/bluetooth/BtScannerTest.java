/*
 * Checks that BtScanner registers a broadcast receiver for Bluetooth discovery results when a scan
 * is requested, and unregisters it once its last callback is removed. Receivers are counted
 * through the Robolectric shadow of the application.
 */
package com.didichuxing.security.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BtScannerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * callbacks and scanning are static, so they are reset after each test; a scan left running
     * would change the next test's receiver count.
     */
    @After
    public void reset() {
        BtScanner.callbacks.clear();
        BtScanner.scanning = false;
    }

    private int foundReceivers() {
        // Counts the receivers registered for ACTION_FOUND, the broadcast sent for each device
        // that discovery finds.
        return shadowOf(app).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_FOUND)).size();
    }

    @Test
    public void aScanCancelledByItsLastCallbackUnregistersItsReceiver() {
        BtScanner scanner = new BtScanner(app, BluetoothAdapter.getDefaultAdapter());
        BtScanner.ScanCallback callback = new BtScanner.ScanCallback() {
            @Override
            public void onSuccess(List<BtResult.BtDeviceInfo> resultList) {
            }

            @Override
            public void onError(String error) {
            }
        };

        scanner.requestScan(callback);
        assertEquals(1, foundReceivers());

        // This callback was the only one, so removing it ends the scan and its receiver is
        // unregistered.
        scanner.removeCallback(callback);
        assertEquals(0, foundReceivers());
    }
}
