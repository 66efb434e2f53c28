/*
 * Collects nearby Bluetooth devices from two sources, Low Energy scan results and classic
 * discovery broadcasts, and pushes batches of them to registered listeners. Both sources hand raw
 * results to one HandlerThread through a Handler, with message code 1 for LE results and 2 for
 * classic devices, so new entries reach the per-device maps on that thread in arrival order. LE
 * results are kept per address, pruned by age and turned into protobuf Bluetooth records with
 * averaged RSSI and an estimated distance, while classic devices are kept per MAC as builders.
 * start must set running before the scan thread or the discovery receiver do any work, and adding
 * the first listener starts monitoring while removing the last one stops it. Timing thresholds,
 * the RSSI cut-off and the on/off switches all come from the TraceConfig params read in the
 * constructor.
 */
package com.telvevan.common.tracesdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.telvevan.common.tracesdk.LocInfoProtoBuf.BluetoothInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import okio.ByteString;

/**
 * 蓝牙监听与扫描
 */
@SuppressLint("MissingPermission")
public class BluetoothMonitor {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object to other threads.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile BluetoothMonitor INSTANCE = null;
    /**
     * Application context, so the singleton keeps no Activity alive; when the constructor got a
     * null context this and every other field stays null.
     */
    public Context context;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Can be null while Bluetooth is off, which is why start fetches it again before failing.
     */
    public BluetoothLeScanner leScanner;
    /**
     * Set by start and cleared by stop; both callbacks and scanRunnable drop their work while it
     * is false, and registerDiscoveryReceiver and unregisterDiscoveryReceiver key off it too.
     */
    public volatile boolean running = false;
    /**
     * Wall-clock time of the last pruning pass in handleBleResult; starting at 0 means the first
     * accepted result triggers a pass.
     */
    public long lastCleanupMillis;
    /**
     * 上次执行扫描的时间（毫秒）
     */
    public long lastScanStartMillis;
    /**
     * One shared callback instance, so stopScan in scanRunnable cancels exactly the scan that
     * startScan began with it.
     */
    public final ScanResultCallback scanCallback = new ScanResultCallback();
    /**
     * -1 means no callback interval has started yet; the first pass only records the time, so
     * listeners are first notified one threshold later.
     */
    public long lastBleCallbackMillis = -1, lastClassicCallbackMillis = -1;
    /**
     * Created on the scan thread in startBleScan and set to null by stopBleScan, so every user
     * checks it for null first.
     */
    public Handler scanHandler;
    /**
     * Device address to its LE results in arrival order; the lists are synchronized because
     * collectBleResults may copy them while the scan thread appends.
     */
    public Map<String, List<ScanResult>> bleResults;
    /**
     * Keyed by the long from macToLong, so a repeated discovery of the same device replaces its
     * earlier builder instead of adding a second entry.
     */
    public Map<Long, BluetoothInfo.Bluetooth.Builder> classicResults;
    /**
     * Copy-on-write so listeners can be added or removed while a notification loop is iterating
     * them.
     */
    public CopyOnWriteArraySet<BluetoothListener> listeners;
    public IntentFilter intentFilter;
    public static final long NANOS_PER_SECOND = 1_000_000_000L;
    public static final long NANOS_PER_MILLI = 1_000_000L;
    public TraceConfig.Params params;
    /**
     * 接收经典蓝牙发现的设备，交给扫描线程处理
     */
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        // Filters each discovered device and forwards it as message 2, so handleClassicDevice runs
        // on the scan thread rather than the receiver's thread.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!running) {
                return;
            }
            // The liveness check matters because an uncaught exception ends the scan thread while
            // scanHandler stays set; without it, messages would go to a dead looper.
            if (Objects.equals(intent.getAction(), BluetoothDevice.ACTION_FOUND)
                    && scanHandler != null && scanHandler.getLooper().getThread().isAlive()) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) {
                    return;
                }
                int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                // As in handleBleResult, a device at or below the RSSI threshold is skipped, so
                // only stronger signals are kept. A missing EXTRA_RSSI defaults to Short.MIN_VALUE,
                // which is below any threshold, so such devices are dropped.
                if (rssi <= params.rssiThreshold) {
                    return;
                }
                // Message 2 carries the device as obj and the RSSI as arg1; arg2 is not read.
                scanHandler.obtainMessage(2, rssi, -1, device).sendToTarget();
            }
        }
    };
    /**
     * Reposts itself every bleScanLooperTimeThreshold ms but restarts the LE scan only when more
     * than 5 s passed since the last start, so a short loop interval cannot restart scanning more
     * often than that.
     */
    public final Runnable scanRunnable = new Runnable() {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = System.currentTimeMillis();
            if (now - lastScanStartMillis > 5_000L && leScanner != null
                    && isAvailable() && hasBleFeature()) {
                // Stopping with the same callback first keeps a single active scan before the new
                // one begins.
                leScanner.stopScan(scanCallback);
                // Value 0 is SCAN_MODE_LOW_POWER, used for any bleScanModel other than 1 or 2.
                int scanMode = 0;
                switch (params.bleScanModel) {
                    case 1:
                        scanMode = ScanSettings.SCAN_MODE_BALANCED;
                        break;
                    case 2:
                        scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
                        break;
                }
                // A null filter list means every advertisement seen is reported to scanCallback.
                leScanner.startScan(null, new ScanSettings.Builder().setScanMode(scanMode).build(), scanCallback);
                lastScanStartMillis = now;
            }
            if (scanHandler != null) {
                // The loop ends when stopBleScan removes the pending callback or when a run finds
                // running false and returns without reposting.
                scanHandler.postDelayed(this, params.bleScanLooperTimeThreshold);
            }
        }
    };

    /**
     * Builds the empty maps and the ACTION_FOUND filter and reads the adapter and params; a device
     * without Bluetooth leaves bluetoothAdapter and leScanner null, which start later reports.
     */
    public BluetoothMonitor(Context context) {
        if (context == null) {
            return;
        }
        this.bleResults = new ConcurrentHashMap<>();
        this.classicResults = new ConcurrentHashMap<>();
        this.listeners = new CopyOnWriteArraySet<>();
        this.context = context.getApplicationContext();
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        if (bluetoothAdapter != null) {
            this.leScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        this.params = TraceConfig.getInstance().getParams();
        TraceLog.getInstance().log("[BluetoothMonitor] mBluetoothParams=" + this.params.toString());
    }

    /**
     * Maps BluetoothClass.Device.Major values to names; any other value, including the platform's
     * UNCATEGORIZED code, falls through to the default name.
     */
    public static void setMajorType(BluetoothInfo.Bluetooth.Builder builder, int majorType) {
        switch (majorType) {
            case 0:
                builder.majorType("MISC");
                break;
            case 0x100:
                builder.majorType("COMPUTER");
                break;
            case 0x200:
                builder.majorType("PHONE");
                break;
            case 0x300:
                builder.majorType("NETWORKING");
                break;
            case 0x400:
                builder.majorType("AUDIO_VIDEO");
                break;
            case 0x500:
                builder.majorType("PERIPHERAL");
                break;
            case 0x600:
                builder.majorType("IMAGING");
                break;
            case 0x700:
                builder.majorType("WEARABLE");
                break;
            case 0x800:
                builder.majorType("TOY");
                break;
            case 0x900:
                builder.majorType("HEALTH");
                break;
            default:
                builder.majorType("UNCATEGORIZED");
                break;
        }
    }

    /**
     * Hands each result to the scan thread as message 1, so handleBleResult and its non-atomic map
     * updates run on one thread only.
     */
    public class ScanResultCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (!running) {
                return;
            }
            if (scanHandler != null && scanHandler.getLooper().getThread().isAlive()) {
                scanHandler.obtainMessage(1, result).sendToTarget();
            }
        }
    }

    /**
     * 将蓝牙扫描结果进行编码
     *
     * @param bles 参数
     * @return 编码结果，失败时为 null
     */
    public static byte[] encodeBluetoothInfo(List<BluetoothInfo.Bluetooth> bles) {
        // The input list is copied into the builder; catching Throwable means errors as well as
        // exceptions end in a null result.
        BluetoothInfo.Builder builder = new BluetoothInfo.Builder();
        builder.time(System.currentTimeMillis());
        builder.bluetooth = new ArrayList<>(bles);
        byte[] result = null;
        try {
            result = builder.build().toByteArray();
        } catch (Throwable ignored) {
        }
        return result;
    }

    @NonNull
    public static StringBuilder summarize(List<BluetoothInfo.Bluetooth> list) {
        StringBuilder sb = new StringBuilder();
        for (BluetoothInfo.Bluetooth entity : list) {
            sb.append(entity.address).append(",").append(entity.rssi).append(",").append(entity.timeDiff);
            sb.append(";");
        }
        return sb;
    }

    /**
     * Double-checked locking on the EnvMonitor class object, so this lock is shared with anything
     * else that synchronizes on that class; the context of the first call wins and later arguments
     * are ignored.
     */
    public static BluetoothMonitor getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (EnvMonitor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BluetoothMonitor(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 计算距离
     *
     * @param rssi    接收信号强度指示器
     * @param txPower 发射功率，传0表示无效
     * @return 距离，txPower 为0时返回-1
     */
    public final int computeDistance(int rssi, int txPower) {
        if (txPower == 0) {
            return -1;
        }
        // Ratio of measured RSSI to txPower, both negative dBm. Example: txPower -59, rssi -50
        // gives ratio 0.847 (< 1), so the result is round(0.847^10) = 0; rssi -59 gives ratio 1,
        // so round((0.89976 + 0.111) * 100) = 101. An rssi of 0 gives a ratio of 0 and a
        // result of 0.
        double ratio = rssi * 1.0 / txPower;
        int distance;
        if (ratio < 1.0) {
            distance = (int) (Math.round(Math.pow(ratio, 10)));
        } else {
            // Weaker-than-reference signals grow steeply: txPower -59 and rssi -70 give ratio
            // 1.186 and round((0.89976 * 1.186^7.7095 + 0.111) * 100) = 346.
            distance = (int) (Math.round((0.89976 * Math.pow(ratio, 7.7095) + 0.111) * 100));
        }
        return distance;
    }

    /**
     * 构建通用的蓝牙设备信息：经典蓝牙和低功耗蓝牙共用
     *
     * @param device  设备
     * @param rssi    接收信号强度指示器
     * @return 结果
     */
    public final BluetoothInfo.Bluetooth.Builder buildDeviceBuilder(BluetoothDevice device, int rssi) {
        // Fields common to classic and LE records; time is the current wall-clock time and
        // timeDiff starts at -1, which fillBleFields overwrites for LE results, so classic records
        // keep -1.
        String address = device.getAddress();
        // Long.parseLong throws NumberFormatException if any part of the address is not hex; the
        // result becomes the classicResults key.
        long mac = macToLong(address);
        BluetoothInfo.Bluetooth.Builder builder = new BluetoothInfo.Bluetooth.Builder();
        builder.time(System.currentTimeMillis());
        builder.timeDiff(-1L);
        builder.address(address);
        builder.name(device.getName());
        builder.type(device.getType());
        builder.mac(mac);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The alias exists only on Android 11 and later; on older versions the field stays
            // unset, as majorType does when the device reports no class.
            builder.alias(device.getAlias());
        }
        builder.bonded(device.getBondState() == BluetoothDevice.BOND_BONDED ? 1 : 0);
        builder.rssi(rssi);
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        if (bluetoothClass != null) {
            setMajorType(builder, bluetoothClass.getMajorDeviceClass());
        }
        return builder;
    }

    /**
     * 构建低功耗蓝牙信息
     *
     * @param result ScanResult
     * @param rssi   接收信号强度指示器
     * @return 结果
     */
    public final BluetoothInfo.Bluetooth buildBleBluetooth(ScanResult result, int rssi) {
        BluetoothInfo.Bluetooth.Builder builder = buildDeviceBuilder(result.getDevice(), rssi);
        fillBleFields(result, builder);
        return builder.build();
    }

    /**
     * 补充低功耗蓝牙信息
     *
     * @param result ScanResult
     * @param builder 参数
     */
    public final void fillBleFields(ScanResult result, BluetoothInfo.Bluetooth.Builder builder) {
        ScanRecord record = result.getScanRecord();
        if (record != null) {
            // Raw advertisement bytes are stored only when the result carries a scan record.
            builder.bytesData(ByteString.of(record.getBytes()));
        }
        // Below Android 8.0 the tx power cannot be read, so a default of -59 dBm feeds the
        // distance and the txPower field stays unset.
        int txPower = -59;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            txPower = result.getTxPower();
            builder.txPower(txPower);
            // An absent tx power becomes 0, which makes computeDistance return -1.
            if (txPower == ScanResult.TX_POWER_NOT_PRESENT) {
                txPower = 0;
            }
        }
        // Distance uses the result's own RSSI, not the rssi argument of buildBleBluetooth, so an
        // averaged RSSI changes only the rssi field.
        builder.distance(computeDistance(result.getRssi(), txPower));
        // Age of the advertisement on the elapsed-realtime clock, e.g. now 10,500,000,000 ns and
        // timestamp 10,200,000,000 ns give 300 ms; time is then moved back by that age.
        long diffTime = (SystemClock.elapsedRealtimeNanos() - result.getTimestampNanos()) / NANOS_PER_MILLI;
        builder.timeDiff(diffTime);
        builder.time(System.currentTimeMillis() - diffTime);
    }

    /**
     * Packs each colon-separated hex part into one byte, the first at bits 56 to 63;
     * 01:02:03:04:05:06 yields 0x0102030405060000, leaving the low 16 bits zero.
     */
    public final long macToLong(String mac) {
        String[] macParts = mac.split(":");
        long macLong = 0;
        for (int i = 0; i < macParts.length; i++) {
            macLong |= Long.parseLong(macParts[i], 16) << (8 * (7 - i));
        }
        return macLong;
    }

    /**
     * Adds first, then starts; if start throws, the listener stays registered and the exception
     * reaches the caller, while calls made when already running only add.
     */
    public synchronized void addListener(BluetoothListener listener) throws Exception {
        listeners.add(listener);
        start();
    }

    /**
     * Checks permission, then Bluetooth on, adapter and LE scanner, throwing on the first failure
     * while running is still false, so a failed start can be retried.
     */
    public final synchronized void start() throws Exception {
        if (running) {
            return;
        }
        if (!hasBluetoothPermission()) {
            throw new Exception("no hasBluetoothPermission");
        }
        if (!isBluetoothEnabled()) {
            throw new Exception("bluetooth off");
        }
        if (bluetoothAdapter == null) {
            throw new NullPointerException("mBluetoothAdapter == null");
        }
        if (leScanner == null) {
            // leScanner 为空时重新获取
            if (isAvailable()) {
                leScanner = bluetoothAdapter.getBluetoothLeScanner();
            }
            if (leScanner == null) {
                throw new NullPointerException("mBluetoothLeScanner == null");
            }
        }
        // Set before the scans start because the scan thread and registerDiscoveryReceiver do
        // nothing while it is false.
        running = true;
        // SdkConfig.DEBUG forces both scan kinds on in start, but stop only checks the params. In
        // debug mode with a kind disabled, that scan is started and never stopped here. The scan
        // thread also handles the classic devices found, so it starts for either kind.
        if (params.bleEnable > 0 || params.classicEnable > 0 || SdkConfig.DEBUG) {
            startBleScan();
        }
        if (params.classicEnable > 0 || SdkConfig.DEBUG) {
            startClassicScan();
        }
    }

    /**
     * Monitoring stops once the last listener is gone; with others still present only the removal
     * happens.
     */
    public synchronized void removeListener(BluetoothListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            this.stop();
        }
    }

    /**
     * Returns at once when not running, so repeated calls do nothing.
     */
    public final synchronized void stop() {
        if (!running) {
            return;
        }
        // Cleared after stopping the scans, because unregisterDiscoveryReceiver returns early when
        // running is false.
        if (params.bleEnable > 0 || params.classicEnable > 0) {
            stopBleScan();
        }
        if (params.classicEnable > 0) {
            stopClassicScan();
        }
        running = false;
    }

    /**
     * Any exception from the package manager counts as no LE support.
     */
    public boolean hasBleFeature() {
        boolean feature;
        try {
            feature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        } catch (Exception e) {
            feature = false;
        }
        return feature;
    }

    /**
     * Android 12 and later need BLUETOOTH_SCAN; earlier versions need both BLUETOOTH and
     * BLUETOOTH_ADMIN.
     */
    public boolean hasBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PermissionUtils.checkPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
        }
        return PermissionUtils.checkPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                && PermissionUtils.checkPermission(context, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasLocationPermission() {
        return PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasConnectPermission() {
        // True below Android 12, where BLUETOOTH_CONNECT does not exist.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || PermissionUtils.checkPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Requires scan permission, fine location and an enabled adapter; scanRunnable, start,
     * startClassicScan, stopClassicScan and registerDiscoveryReceiver all consult it, so losing
     * any one silently skips those steps.
     */
    public boolean isAvailable() {
        if (!hasBluetoothPermission()) {
            return false;
        }
        if (!hasLocationPermission()) {
            return false;
        }
        return isBluetoothEnabled();
    }

    /**
     * 收集低功耗蓝牙设备数据并判断是否要执行回调
     *
     * @param result 当前扫描到的低功耗蓝牙设备
     */
    public final void handleBleResult(ScanResult result) {
        // Results without a device address are ignored, since every later step keys on the
        // address.
        if (result != null && result.getDevice() != null
                && result.getDevice().getAddress() != null && !result.getDevice().getAddress().isEmpty()) {
            if (result.getRssi() <= params.rssiThreshold) {
                return;
            }
            long now = System.currentTimeMillis();
            // The get then put is not atomic, which is acceptable only because this runs from the
            // scan thread's handler.
            List<ScanResult> list = bleResults.get(result.getDevice().getAddress());
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<>());
            }
            list.add(result);
            this.bleResults.put(result.getDevice().getAddress(), list);
            // Pruning and notifying only happen here, at most once per bleDelLooperTimeThreshold
            // ms and only when a result arrives, so listeners hear from this path no more often
            // than both thresholds allow.
            if (now - lastCleanupMillis > params.bleDelLooperTimeThreshold) {
                // Iterates a snapshot of the keys and a copy of each list so entries can be
                // removed from the live collections during the loop.
                HashSet<String> addressSet = new HashSet<>(bleResults.keySet());
                long nowMillis = SystemClock.elapsedRealtime();
                for (String address : addressSet) {
                    List<ScanResult> resultList = bleResults.get(address);
                    if (resultList == null || resultList.isEmpty()) {
                        continue;
                    }
                    List<ScanResult> all = new ArrayList<>(resultList);
                    for (ScanResult scanResult : all) {
                        if (scanResult == null) {
                            continue;
                        }
                        // Both sides are elapsed-realtime milliseconds; with
                        // bleRemoveTimeThreshold 10000, a result stamped 12 s ago is removed and
                        // one stamped 8 s ago is kept.
                        if (nowMillis - scanResult.getTimestampNanos() / NANOS_PER_MILLI > params.bleRemoveTimeThreshold) {
                            resultList.remove(scanResult);
                        }
                    }
                    all.clear();
                    if (resultList.isEmpty()) {
                        // Emptied addresses are dropped so the map does not keep devices that are
                        // no longer heard.
                        this.bleResults.remove(address);
                    }
                }
                addressSet.clear();
                lastCleanupMillis = now;
                if (lastBleCallbackMillis == -1) {
                    lastBleCallbackMillis = now;
                    return;
                }
                if (lastBleCallbackMillis > -1 && now - lastBleCallbackMillis > params.bleCallBackTimeThreshold) {
                    notifyBleListeners();
                    lastBleCallbackMillis = now;
                }
            }
        }
    }

    /**
     * 根据窗口时间筛选低功耗蓝牙设备数据
     *
     * @param windowInSeconds  窗口时间
     * @param maxCount 最多取的数量，如果所有数量大于此数量，则取窗口时间内接近当前时间的数据
     * @return 结果
     */
    public synchronized List<BluetoothInfo.Bluetooth> collectBleResults(int windowInSeconds, int maxCount) {
        // For each address only the newest result decides inclusion: addresses whose newest result
        // is older than windowInSeconds are skipped.
        long nowNanos = SystemClock.elapsedRealtimeNanos();
        ArrayList<BluetoothInfo.Bluetooth> list = new ArrayList<>();
        for (String address : bleResults.keySet()) {
            List<ScanResult> resultList = bleResults.get(address);
            if (resultList == null || resultList.isEmpty()) {
                continue;
            }
            List<ScanResult> all = new ArrayList<>(resultList);
            ScanResult end = all.get(all.size() - 1);
            if (end == null) {
                continue;
            }
            long diffNanos = nowNanos - end.getTimestampNanos();
            // The int window is multiplied by a long constant, so the product is computed in long
            // and large windows do not overflow.
            if (diffNanos > windowInSeconds * NANOS_PER_SECOND) {
                continue;
            }
            if (diffNanos > NANOS_PER_SECOND) {
                // 如果最新的广播离当前时间大于一秒，则取最后一个广播
                list.add(buildBleBluetooth(end, end.getRssi()));
                continue;
            }
            // 如果最新的广播离当前时间小于等于一秒钟，则将一秒钟内的rssi求平均rssi
            ScanResult first = null;
            int totalRssi = 0, rssiCount = 0;
            // Averages the RSSIs seen within the last second; e.g. -60 and -65 give -62.5, which
            // Math.round on a float turns into -62.
            for (int i = all.size() - 1; i >= 0; i--) {
                ScanResult item = all.get(i);
                long diff = nowNanos - item.getTimestampNanos();
                if (diff > NANOS_PER_SECOND) {
                    continue;
                }
                if (first == null) {
                    first = item;
                }
                totalRssi += item.getRssi();
                rssiCount++;
            }
            if (rssiCount > 0) {
                // The record is still built from the newest result, so time, distance and raw
                // bytes come from it and only the rssi field carries the average.
                list.add(buildBleBluetooth(end, Math.round(1.0f * totalRssi / rssiCount)));
            }
        }
        StringBuilder sb = summarize(list);
        TraceLog.getInstance().log("[BluetoothMonitor] onBleBluetoothChanged => " + sb);
        // 数量未达到上限时直接返回
        if (list.size() < maxCount) {
            return list;
        }
        // 按时间降序排序
        Collections.sort(list, new Comparator<BluetoothInfo.Bluetooth>() {
            @Override
            public int compare(BluetoothInfo.Bluetooth o1, BluetoothInfo.Bluetooth o2) {
                // time was moved back by the advertisement age in fillBleFields, so newer
                // advertisements sort first; when the size equals maxCount the list is sorted but
                // nothing is cut, and a maxCount of 0 yields an empty list.
                return Long.compare(o2.time, o1.time);
            }
        });
        // 保留时间最接近当前时间的数据
        int toIndex = Math.min(maxCount, list.size());
        return new ArrayList<>(list.subList(0, toIndex));
    }

    @SuppressLint("MissingPermission")
    public final synchronized void startClassicScan() {
        if (!isAvailable()) {
            return;
        }
        this.classicResults.clear();
        registerDiscoveryReceiver();
        if (bluetoothAdapter == null) {
            return;
        }
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
    }

    /**
     * Registers only while running and available, so start must set running before it calls
     * startClassicScan.
     */
    public final void registerDiscoveryReceiver() {
        if (running && isAvailable()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.registerReceiver(discoveryReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(discoveryReceiver, intentFilter);
            }
        }
    }

    public final void unregisterDiscoveryReceiver() {
        if (!running) {
            return;
        }
        context.unregisterReceiver(discoveryReceiver);
    }

    @SuppressLint("MissingPermission")
    public final synchronized void stopClassicScan() {
        if (isAvailable()) {
            unregisterDiscoveryReceiver();
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
        }
    }

    /**
     * 按[classicCallBackTimeThreshold]定的间隔回调，
     * 将[classicTimeWindowInSeconds]定的窗口时间范围内的经典蓝牙回传
     *
     * @param device 设备
     * @param rssi   接收信号强度指示器
     */
    public final void handleClassicDevice(BluetoothDevice device, int rssi) {
        // Each device appears once with its latest RSSI and time; the first call only starts the
        // interval, and a flush happens once more than classicCallBackTimeThreshold ms have
        // passed, checked only when a device arrives.
        BluetoothInfo.Bluetooth.Builder builder = buildDeviceBuilder(device, rssi);
        this.classicResults.put(builder.mac, builder);
        long now = System.currentTimeMillis();
        if (lastClassicCallbackMillis == -1) {
            lastClassicCallbackMillis = now;
            return;
        }
        if (lastClassicCallbackMillis > -1 && now - lastClassicCallbackMillis > params.classicCallBackTimeThreshold) {
            flushClassicResults();
            lastClassicCallbackMillis = now;
        }
    }

    /**
     * 将经典蓝牙结果回调
     */
    public final void flushClassicResults() {
        // Keeps builders less than classicTimeWindowInSeconds old; with a 30 s window a device
        // last found 29 s ago is sent and one found 31 s ago is not. Entries are filtered here,
        // never removed.
        long now = System.currentTimeMillis();
        ArrayList<BluetoothInfo.Bluetooth> list = new ArrayList<>();
        for (BluetoothInfo.Bluetooth.Builder builder : classicResults.values()) {
            if (now - builder.time < params.classicTimeWindowInSeconds * 1000L) {
                list.add(builder.build());
            }
        }
        // Nothing is delivered or logged when nobody listens or no device falls in the window.
        if (listeners.isEmpty() || list.isEmpty()) {
            return;
        }
        for (BluetoothListener listener : listeners) {
            listener.onClassicChanged(list);
        }
        StringBuilder sb = summarize(list);
        TraceLog.getInstance().log("[BluetoothMonitor] onClassicBluetoothChanged => " + sb);
    }

    /**
     * 启动扫描线程，处理低功耗蓝牙扫描结果和经典蓝牙发现的设备，并定时重新发起低功耗扫描
     */
    public final void startBleScan() {
        // Each call creates a new thread; scanHandler is assigned only once its looper is
        // prepared, so it can still be null right after this returns, which the callbacks check
        // for.
        HandlerThread handlerThread = new HandlerThread("BluetoothScanThread") {
            @Override
            public void onLooperPrepared() {
                scanHandler = new Handler(getLooper()) {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        // Code 1 is an LE ScanResult from ScanResultCallback and code 2 a classic
                        // device from discoveryReceiver with its RSSI in arg1.
                        if (msg.what == 1) {
                            if (msg.obj != null) {
                                handleBleResult((ScanResult) msg.obj);
                            }
                        }
                        if (msg.what == 2) {
                            if (msg.obj != null) {
                                handleClassicDevice((BluetoothDevice) msg.obj, msg.arg1);
                            }
                        }
                    }
                };
                // The periodic LE restart loop is scheduled only when LE scanning is on; with only
                // classic enabled the thread just processes discovered devices.
                if (params.bleEnable > 0 || SdkConfig.DEBUG) {
                    scanHandler.postDelayed(scanRunnable, params.bleScanLooperTimeThreshold);
                }
            }
        };
        // Exceptions on the scan thread are logged, but the thread still ends, after which the
        // callbacks' liveness checks drop further results.
        handlerThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
                TraceLog.getInstance().log("[BluetoothMonitor] BluetoothScanThread Exception => " + Log.getStackTraceString(e));
            }
        });
        handlerThread.start();
    }

    public final void stopBleScan() {
        // Drops pending messages and the scheduled scanRunnable, ends the thread's looper and
        // clears scanHandler so neither callback forwards anything more.
        if (scanHandler == null) {
            return;
        }
        scanHandler.removeCallbacksAndMessages(null);
        scanHandler.getLooper().quit();
        scanHandler = null;
    }

    public final void notifyBleListeners() {
        // Skips collecting when nobody listens; otherwise every listener gets the same filtered
        // list, and an empty list is not delivered.
        if (listeners.isEmpty()) {
            return;
        }
        List<BluetoothInfo.Bluetooth> list = collectBleResults(
                params.bleTimeWindowInSeconds,
                params.bleGetCountThreshold);
        if (!list.isEmpty()) {
            for (BluetoothListener listener : listeners) {
                listener.onBleChanged(list);
            }
        }
    }
}
