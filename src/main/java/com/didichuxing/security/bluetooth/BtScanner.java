/*
 * Runs one Bluetooth discovery at a time and gives its result to every caller waiting on it.
 * Callers queue a ScanCallback through requestScan, and the first request starts discover.
 * discover registers a receiver for found devices, then posts a timeout task that stops discovery
 * and hands the collected list to the queue. The static scanning flag and callback list are shared
 * by all instances, so a second scanner created during a scan joins the same queue instead of
 * starting another. Both notify methods drain the queue, and removeCallback can end the scan early
 * once the queue is empty.
 */
package com.didichuxing.security.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import scheduler.TaskScheduler;

import java.util.LinkedList;
import java.util.List;

public class BtScanner {

    /**
     * True from a successful discover until the timeout task or removeCallback clears it; while
     * true, new requests only join the queue.
     */
    public static boolean scanning = false;

    /**
     * Callbacks waiting for the current scan; a null entry is skipped when notifying.
     */
    public static final List<ScanCallback> callbacks = new LinkedList<>();

    public interface ScanCallback {
        void onSuccess(List<BtResult.BtDeviceInfo> resultList);

        void onError(String error);
    }

    public Context context;
    public BluetoothAdapter adapter;

    public BtScanner(Context context, BluetoothAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Holds the pending stop task of the latest successful discover so removeCallback can cancel
     * its delay and run it at once; it stays null until a discover succeeds.
     */
    public Runnable timeoutTask = null;

    /**
     * The callback is queued before the scanning check, so a request made mid-scan receives the
     * running scan's result. A false return or a throw from discover fails every queued callback,
     * including earlier ones, and leaves scanning false.
     */
    public void requestScan(ScanCallback callback) {
        callbacks.add(callback);
        if (scanning) {
            return;
        }
        try {
            scanning = discover();
            if (!(scanning)) {
                notifyError("perhaps due to a lack of nearby device permissions");
            }
        } catch (Throwable e) {
            notifyError(e.toString());
        }
    }

    /**
     * Each callback gets its own copy of result, so one caller changing its list does not affect
     * the others.
     */
    public final void notifySuccess(List<BtResult.BtDeviceInfo> result) {
        while (!callbacks.isEmpty()) {
            ScanCallback callback = callbacks.remove(0);
            if (callback != null) {
                callback.onSuccess(new LinkedList<>(result));
            }
        }
    }

    @SuppressLint("MissingPermission")
    public final boolean discover() {
        // Filled by posted tasks as devices arrive, then read once by the timeout task.
        final List<BtResult.BtDeviceInfo> found = new LinkedList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @SuppressLint("MissingPermission")
            @Override
            public void onReceive(Context context, final Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    final BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (bluetoothDevice == null) {
                        return;
                    }
                    // RSSI defaults to 0 when the broadcast carries none.
                    final short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
                    // The conversion runs as a task posted to TaskScheduler rather than inside
                    // onReceive.
                    TaskScheduler.post(new Runnable() {
                        @Override
                        public void run() {
                            BtResult.BtDeviceInfo info = toDeviceInfo(new RawBluetoothDevice(bluetoothDevice));
                            info.rssi = rssi;
                            found.add(info);
                        }
                    });
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The receiver is registered before discovery starts, so broadcasts sent right after
        // startDiscovery are not missed.
        context.registerReceiver(receiver, filter);
        boolean succ = false;
        try {
            succ = adapter.startDiscovery();
        } finally {
            // Covers both a false return and an exception from startDiscovery, so the receiver is
            // not left registered when no scan is running.
            if (!succ) {
                context.unregisterReceiver(receiver);
            }
        }
        if (succ) {
            // Stop discovery after 15 seconds and deliver the devices found so far.
            TaskScheduler.postDelayed(timeoutTask = new Runnable() {
                @SuppressLint("MissingPermission")
                @Override
                public void run() {
                    try {
                        if (adapter != null && adapter.isDiscovering()) {
                            adapter.cancelDiscovery();
                        }
                        context.unregisterReceiver(receiver);
                    } catch (Throwable ignored) {
                    }
                    finishScan(BtScanner.this, found);
                    setScanning(false);
                }
            }, 15000);
        }
        return succ;
    }

    @SuppressLint("MissingPermission")
    public void removeCallback(ScanCallback callback) {
        // Does nothing when no scan is running.
        if (callback == null || !scanning) {
            return;
        }
        callbacks.remove(callback);
        // Other callers are still waiting, so discovery keeps going.
        if (!callbacks.isEmpty()) {
            return;
        }
        boolean succ = false;
        if (adapter != null) {
            try {
                succ = adapter.cancelDiscovery();
            } catch (Throwable ignored) {
            }
        }
        // If cancelDiscovery fails or throws, the scan keeps running and the timeout later
        // delivers to an empty queue.
        if (succ) {
            if (this.timeoutTask != null) {
                TaskScheduler.removeCallbacks(this.timeoutTask);
                // Running the timeout now unregisters the receiver; no callbacks remain to notify.
                this.timeoutTask.run();
            }
            scanning = false;
        }
    }

    public final void notifyError(String error) {
        while (!callbacks.isEmpty()) {
            ScanCallback callback = callbacks.remove(0);
            if (callback != null) {
                callback.onError(error);
            }
        }
    }

    @SuppressLint("MissingPermission")
    public static BtResult.BtDeviceInfo toDeviceInfo(RawBluetoothDevice bluetoothDevice) {
        BtResult.BtDeviceInfo info = new BtResult.BtDeviceInfo();
        info.name = bluetoothDevice.getName();
        info.alias = bluetoothDevice.getAlias();
        // Unknown bond states fall back to "unbonded", the same text as BOND_NONE.
        info.bondState = toBondState(bluetoothDevice.getBondState());
        info.address = bluetoothDevice.getAddress();
        info.type = toTransportName(bluetoothDevice.getTransport());
        BluetoothClass bc = bluetoothDevice.getBluetoothClass();
        // Without a Bluetooth class, majorCls and cls keep their default values.
        if (bc != null) {
            info.majorCls = bc.getMajorDeviceClass();
            info.cls = bc.getDeviceClass();
        }
        return info;
    }

    /**
     * Any value other than 1, 2 or 3 gives "unknown"; for example, 0 maps to "unknown".
     */
    public static String toTransportName(int transport) {
        switch (transport) {
            case 1:
                return "classic";
            case 2:
                return "le";
            case 3:
                return "dual";
            default:
                return "unknown";
        }
    }

    public static String toBondState(int bondState) {
        switch (bondState) {
            case BluetoothDevice.BOND_NONE:
                return "unbonded";
            case BluetoothDevice.BOND_BONDING:
                return "bonding";
            case BluetoothDevice.BOND_BONDED:
                return "bonded";
            default:
                return "unbonded";
        }
    }

    /**
     * Static bridge the timeout task uses to deliver the found devices.
     */
    public static void finishScan(BtScanner scanner, List result) {
        scanner.notifySuccess(result);
    }

    /**
     * Returns the value it sets.
     */
    public static boolean setScanning(boolean value) {
        BtScanner.scanning = value;
        return value;
    }

    public static Context getContext(BtScanner scanner) {
        return scanner.context;
    }

    public static BluetoothAdapter getAdapter(BtScanner scanner) {
        return scanner.adapter;
    }
}
