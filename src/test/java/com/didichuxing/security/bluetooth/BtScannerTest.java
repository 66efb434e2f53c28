package com.didichuxing.security.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import scheduler.TaskScheduler;

@RunWith(RobolectricTestRunner.class)
public class BtScannerTest {

    @After
    public void tearDown() {
        BtScanner.scanning = false;
        BtScanner.callbacks.clear();
    }

    private static Looper schedulerLooper() throws InterruptedException {
        AtomicReference<Looper> looper = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        TaskScheduler.post(() -> {
            looper.set(Looper.myLooper());
            latch.countDown();
        });
        assertTrue(latch.await(2, TimeUnit.SECONDS));
        return looper.get();
    }

    @Test
    public void scanCollectsFoundDevicesAndAnswersWhenItTimesOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        List<List<BtResult.BtDeviceInfo>> answers = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        BtScanner scanner = new BtScanner(app, adapter);
        scanner.requestScan(new BtScanner.ScanCallback() {
            @Override
            public void onSuccess(List<BtResult.BtDeviceInfo> resultList) {
                answers.add(resultList);
            }

            @Override
            public void onError(String error) {
                errors.add(error);
            }
        });
        assertTrue(errors.toString(), BtScanner.scanning);

        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        ShadowLooper.idleMainLooper();
        Looper looper = schedulerLooper();
        shadowOf(looper).idleFor(Duration.ofSeconds(16));
        schedulerLooper();

        assertEquals(1, answers.size());
        assertEquals(1, answers.get(0).size());
        assertEquals("00:11:22:33:44:55", answers.get(0).get(0).address);
        assertEquals(-60, answers.get(0).get(0).rssi);
        assertEquals("unbonded", answers.get(0).get(0).bondState);
        assertTrue(!BtScanner.scanning);
    }
}
