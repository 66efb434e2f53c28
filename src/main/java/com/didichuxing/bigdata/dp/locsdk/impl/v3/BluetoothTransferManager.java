/*
 * Forwards selected device locations to a ServiceProxy transfer client, turns data received back
 * from it into BluetoothLocation objects for registered listeners, and relays business state
 * changes as integer codes. getInstance returns either a working manager or a no-op subclass,
 * chosen by a flag read once. Until start runs, transferClient is null, so locations and state
 * changes do nothing; release undoes start. Sends, state relays and listener calls are posted to
 * ThreadDispatcher, and lastTransferTime throttles sends on the elapsedRealtime clock.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bridge.LogInterface;
import app.bridge.MapSettingSpi;
import app.bridge.ServiceProxy;
import app.bridge.TransferCallback;
import component.ComponentFactory;

public class BluetoothTransferManager implements TransferCallback, BizStateListener {
    /**
     * Minimum gap in milliseconds between two sends. The check uses strict greater-than, so a
     * location 830 ms after the last send is dropped and one at 831 ms goes out.
     */
    public static final long minIntervalMillis = 830;

    public interface BluetoothLocationListener {
        void onLocation(BluetoothLocation bluetoothLocation);
    }

    /**
     * elapsedRealtime of the last send. At 0 the first location passes as soon as uptime exceeds
     * 830 ms.
     */
    public long lastTransferTime = 0;
    public ServiceProxy transferClient;
    /**
     * Copy-on-write, so the dispatcher thread can iterate while listeners are added or removed.
     */
    public CopyOnWriteArrayList<BluetoothLocationListener> listeners = new CopyOnWriteArrayList<>();
    public Context context;

    /**
     * Map keys shared by transferLocation and onEvent, so outgoing and incoming messages use the
     * same field names.
     */
    public static final String latKey = "lat";
    public static final String lngKey = "lng";
    public static final String sourceKey = "source";
    public static final String accuracyKey = "accuracy";
    public static final String bearingKey = "bearing";
    public static final String speedKey = "speed";
    public static final String altitudeKey = "altitude";
    public static final String timestampLocKey = "timestamp_loc";
    public static final String timestampMobileKey = "timestamp_mobile";
    /**
     * Resolved once at class load. When it is null, or context is null, onBizStateChanged forwards
     * every known state without the availability check.
     */
    public final static MapSettingSpi driverRecorderService = (MapSettingSpi) ComponentFactory.getService(MapSettingSpi.class).get();
    public static final boolean startTransferAtUserOff = ApolloProxy.getInstance().isForceStartAtUserOff();

    /**
     * No-op variant used when transfer is disabled. Its start does nothing, so transferClient
     * stays null and the inherited onBizStateChanged skips its work.
     */
    public static class EmptyBluetoothTransferManagerWrapper extends BluetoothTransferManager {
        private EmptyBluetoothTransferManagerWrapper() {
        }

        @Override
        public synchronized void addListener(BluetoothLocationListener listener) {

        }

        @Override
        public void release() {

        }

        @Override
        public void onLocationUpdate(final DIDILocation location) {

        }

        @Override
        public void start(final Context context) {

        }

        @Override
        public synchronized void removeListener(BluetoothLocationListener listener) {
        }
    }

    public static class InstanceHolder {
        /**
         * Chosen once, when InstanceHolder is first used. Later flag changes do not switch
         * implementations.
         */
        public static final BluetoothTransferManager instance =
                (isTransferEnabled() ? new BluetoothTransferManager() : new EmptyBluetoothTransferManagerWrapper());

        private InstanceHolder() {
        }
    }

    public static BluetoothTransferManager getInstance() {
        // Logs on every call, not only the first.
        LogHelper.logInternal("[Bluetooth] apollo : START_BLUETOOTH_TRANSFER = " + transferEnabled, true);
        return BluetoothTransferManager.InstanceHolder.instance;
    }

    public BluetoothTransferManager() {
    }

    public static final boolean transferEnabled =ApolloProxy.getInstance().isStartBluetoothTransfer();

    public static boolean isTransferEnabled() {
        return transferEnabled;
    }

    /**
     * Callback and logger are set before initialize, so early events and log output reach this
     * object. The state listener is added last, after transferClient is assigned.
     */
    public void start(final Context context) {
        this.context = context;
        transferClient = ServiceProxy.getInstance();
        transferClient.registerCallback(this);
        transferClient.setLogger(new LogInterface() {
            @Override
            public void report(String msg) {
                LogHelper.logInfo(msg);
            }
            @Override
            public void log(String msg) {
                LogHelper.logRaw(msg);
            }
        });
        transferClient.initialize();
        BizManager.getInstance().addStateListener(this);
    }


    /**
     * Maps business states to the codes passed to notifyStateChanged, for example ORDER_ONTRIP to
     * 4. Any other state gives Integer.MIN_VALUE, which onBizStateChanged treats as "send
     * nothing".
     */
    public final int toStateCode(BizState bizState) {
        switch (bizState) {
            case USER_DRIVER_START_OFF:
                return 0;
            case USER_DRIVER_END_OFF:
                return 1;
            case ORDER_PICKUP:
                return 2;
            case ORDER_WAIT:
                return 3;
            case ORDER_ONTRIP:
                return 4;
            case ORDER_COMPLETE:
                return 5;
            case ORDER_CANCEL:
                return 6;
            default:
                return Integer.MIN_VALUE;
        }
    }

    //距上次传递超过最小间隔时才传递
    public void onLocationUpdate(final DIDILocation location) {
        // The throttle is checked when the posted task runs, not when the location arrives. Queued
        // updates that run within 830 ms of a send are dropped.
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (SystemClock.elapsedRealtime() - lastTransferTime > minIntervalMillis) {
                    transferLocation(location);
                }
            }
        });
    }

    @Override
    public void onBizStateChanged(BizState state, String s1, String s2) {
        // The code is computed on the caller's thread; the checks below run on the dispatcher.
        final int stateCode = toStateCode(state);
        ThreadDispatcher.getInstance().post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (transferClient != null) { // 为null在defaultImpl
                            if (stateCode != Integer.MIN_VALUE) {
                                // With both recorder service and context present, the state is
                                // sent if the service reports available, otherwise only if
                                // startTransferAtUserOff is set. Without them, every known state
                                // is sent.
                                if (driverRecorderService != null && context != null) {
                                    if (driverRecorderService.isAvailable(context)) {
                                        LogHelper.logInfo("useDriverRecorderService: true");
                                        transferClient.notifyStateChanged(stateCode);
                                    } else {
                                        LogHelper.logInfo("useDriverRecorderService: false");
                                        if (startTransferAtUserOff) {
                                            transferClient.notifyStateChanged(stateCode);
                                        } else {
                                            LogHelper.logInfo("START_BLUETOOTH_TRANSFER_AT_USER_OFF:" + startTransferAtUserOff);
                                        }
                                    }
                                } else {
                                    transferClient.notifyStateChanged(stateCode);
                                }
                            }
                        }
                    }
                }
        );

    }

    /**
     * Each failed check returns before lastTransferTime is updated, so a rejected location does
     * not delay the next one.
     */
    public final void transferLocation(DIDILocation location) {
        if (transferClient == null) {
            return;
        }
        //如果为空，不传递
        if (null == location) {
            return;
        }

        if (!Utils.isLocationInAllowedArea(location)) {
            return;
        }
        //只传递类型为1的定位
        if (location.getLocType() != 1) {
            return;
        }
        byte source = BluetoothLocation.toSource(location);
        //source 系统不支持也不传递
        if (source == -1) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Coordinates and altitude are narrowed to float before formatting; onEvent parses them
        // back with Float.valueOf.
        map.put(lngKey, String.valueOf(Utils.doubleToFloat(location.getLongitude())));
        map.put(latKey, String.valueOf(Utils.doubleToFloat(location.getLatitude())));
        map.put(sourceKey, String.valueOf(source));
        map.put(accuracyKey, String.valueOf(location.getAccuracy()));
        map.put(bearingKey, String.valueOf(location.getBearing()));
        map.put(speedKey, String.valueOf(location.getSpeed()));
        map.put(altitudeKey, String.valueOf(Utils.doubleToFloat(location.getAltitude())));
        map.put(timestampLocKey, String.valueOf(location.getTimestampLoc()));
        map.put(timestampMobileKey, String.valueOf(location.getTimestampMobile()));

        // Message type 1 is the same value onEvent accepts for incoming locations.
        transferClient.sendData(1, map);
        // The time is recorded only after sendData returns. If sendData throws, the throttle is
        // not reset.
        lastTransferTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onEvent(int what, Map<String, String> data) {
        // data.toString runs before the try block, so a null map throws here rather than being
        // caught below.
        LogHelper.logInfo("[Bluetooth] onReceivedDataChanged:" + what + " " + data.toString());
        // Other message types are only logged.
        if (what == 1) {
            try {
                final BluetoothLocation location = new BluetoothLocation();
                // A missing key gives null, and Float.valueOf(null) throws, as does a malformed
                // number. Both are caught below, so the whole message is logged and dropped.
                location.setLongitude(Float.valueOf(data.get(lngKey)));
                location.setLatitude(Float.valueOf(data.get(latKey)));
                location.setAccuracy(Float.valueOf(data.get(accuracyKey)));
                location.setBearing(Float.valueOf(data.get(bearingKey)));
                location.setSpeed(Float.valueOf(data.get(speedKey)));
                location.setAltitude(Float.valueOf(data.get(altitudeKey)));
                location.setTimestapLoc(Long.valueOf(data.get(timestampLocKey)));
                location.setTimestapMobile(Long.valueOf(data.get(timestampMobileKey)));

                location.setSource(Byte.valueOf(data.get(sourceKey)));
                // The arrival time is stamped on both the uptime clock and the wall clock,
                // separate from the sender's timestamps.
                location.setLocalElapsedRealtime(SystemClock.elapsedRealtime());
                location.setLocalTime(System.currentTimeMillis());

                // Rejects non-positive latitude or longitude, an invalid source, or a bearing
                // outside 0 to 360 inclusive. For example, a bearing of 360 passes and -1 fails.
                if (location.getLatitude() <= 0 || location.getLongitude() <= 0 || !location.isSourceValid()
                        || location.getBearing() < 0 || location.getBearing() > 360) {
                    LogHelper.logInternal("[Bluetooth] onReceivedDataChanged: location error", true);
                } else {
                    // Listeners are called on the dispatcher thread, not the callback thread.
                    ThreadDispatcher.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            for (BluetoothLocationListener listener : listeners) {
                                listener.onLocation(location);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                LogHelper.logInternal("[Bluetooth] onReceivedDataChanged exception:" + e.getMessage(), true);
            }
        }
    }

    /**
     * The contains check and the add happen under the same lock, so each listener is held at most
     * once.
     */
    public synchronized void addListener(BluetoothLocationListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public synchronized void removeListener(BluetoothLocationListener listener) {
        this.listeners.remove(listener);
    }


    /**
     * Requires a prior start, since transferClient is used without a null check. Nulling it
     * afterwards makes tasks that are still queued return early.
     */
    public void release() {
        BizManager.getInstance().removeStateListener(this);
        transferClient.unregisterCallback(this);
        transferClient.stop();
        transferClient = null;
        context = null;
    }
}
