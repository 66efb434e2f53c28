/*
 * Collects Wi-Fi scan results and hands them to callers through WifiListCallback, running its work
 * on the ThreadDispatcher thread. getValidAPs starts the dispatcher, keeps the application context
 * and posts fetchValidAPs. fetchValidAPs answers at once from the last scan if that scan is at
 * most two minutes old. Otherwise it queues the callback, registers WifiReceiver and requests a
 * scan. When a scan-results broadcast arrives, the receiver unregisters itself, stamps
 * lastScanTime, and passes the converted list to every queued callback before clearing the queue.
 * While the receiver stays registered, scanRunnable requests another scan every 15 seconds.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.DIDIWifiManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.IDIDIWifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Non-ui thread WifiManager
 */
public class AsyncWifiManagerWrapper {


    public final static String TAG = "AsyncWifiManagerWrapper ";


    /**
     * Wall-clock time of the last scan-results broadcast; its start value of 0 sends the first
     * fetch down the scan path.
     */
    public volatile long lastScanTime = 0;


    public  static final long SCAN_INTERVAL_MS =15000L;



    /**
     * Re-posts itself every SCAN_INTERVAL_MS while the receiver is registered, so a scan that
     * produces no broadcast is retried; stopScan ends the chain by clearing the flag and removing
     * the pending post.
     */
    public Runnable scanRunnable=new Runnable() {
        @Override
        public void run() {
            if(receiverRegistered && wifiManager!=null) {
                scanWifi(wifiManager);
                ThreadDispatcher.getInstance().postDelayed(scanRunnable, SCAN_INTERVAL_MS);
            }
        }
    };


    public interface WifiListCallback {
        void onWifiResult(@NonNull List<LocDataDef.LocWifiInfo> wifiInfos);
    }


    public class WifiReceiver extends BroadcastReceiver {
        private WifiReceiver() {}

        @Override
        public void onReceive(final Context context, final Intent receivedIntent) {
            // Broadcasts are delivered on the main thread; posting moves callback and manager
            // access onto the dispatcher thread that fetchValidAPs uses.
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (receivedIntent != null) {
                        String action = receivedIntent.getAction();
                        if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                            // Unregistering first stops the periodic rescans, and a later fetch
                            // registers again; clearing after the loop means each queued callback
                            // is called once per scan.
                            stopScan();
                            lastScanTime = System.currentTimeMillis();
                            List<ScanResult> scanResults = wifiManager.getScanResults();
                            List<LocDataDef.LocWifiInfo> wifiInfos = WifiManagerWrapper.getInstance().convertScanResults(scanResults, true);
                            Utils.log(TAG + "onReceive SCAN_RESULTS_AVAILABLE_ACTION, notify callback:" + callbacks.size() + ", wifis:" + wifiInfos.size());
                            for (WifiListCallback callback : callbacks) {
                                callback.onWifiResult(wifiInfos);
                            }
                            callbacks.clear();
                        }
                    }
                }
            });
        }
    }


    public static class SingletonHolder {
        /**
         * The holder class loads on the first getInstance call, so class initialization creates
         * the single instance without locking.
         */
        public static final AsyncWifiManagerWrapper INSTANCE = new AsyncWifiManagerWrapper();

        private SingletonHolder() {}
    }


    /**
     * Created lazily by fetchValidAPs together with wifiReceiver; both stay null until the first
     * fetch.
     */
    public IDIDIWifiManager wifiManager;
    public WifiReceiver wifiReceiver;

    public Context context;


    /**
     * True from a successful registerReceiver until the next stopScan; scanRunnable and stopScan
     * both check it.
     */
    public boolean receiverRegistered;


    /**
     * Callers waiting for the next scan broadcast; the receiver notifies each entry once and then
     * drops it.
     */
    public List<WifiListCallback> callbacks=new ArrayList<>();

    public final void registerReceiver(@NonNull Context context) {
        if (receiverRegistered) {
            //已注册
            Utils.log(TAG + "registerReceiver: already done");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        try {
            // If this throws, receiverRegistered stays false, so a later call tries again and the
            // delayed scanRunnable exits at its flag check without scanning.
            context.registerReceiver(wifiReceiver, intentFilter);
            Utils.log(TAG + "registerReceiver: " + wifiReceiver);
            receiverRegistered = true;
        }catch (Exception e){
            Utils.log(TAG + "registerReceiver e, "+e.getMessage());
        }
        //一段时间后，调用wifiManager.startScan()
        ThreadDispatcher.getInstance().postDelayed(scanRunnable,SCAN_INTERVAL_MS);
    }


    // trigger wifi scan
    public final String scanWifi(@NonNull IDIDIWifiManager wifiManager) {
        // Every outcome, including an exception, is reported as a status string; fetchValidAPs
        // only logs it. When Wi-Fi is off, no scan is requested here.
        try {
            if(!wifiManager.isWifiEnabled()){
                return "updateWifi-wifi-not-Enabled";
            }

            // When the manager reports throttling, startScan is skipped and the receiver waits for
            // the next broadcast or the next scanRunnable tick.
            if(wifiManager.isScanThrottled()){
                //不要调用startScan
                Utils.log(TAG+"startScanActive ok");
                return "startScanActive ok";
            }

            //调用startScan
            boolean start=wifiManager.startScan();
            if(start){
                Utils.log(TAG+"startScan ok");
                return "startScan ok";
            }else{
                return "updateWifi-startScan-false";
            }
        } catch (Exception e) {
            return "updateWifi-e:" + e.getMessage();
        }
    }


    private AsyncWifiManagerWrapper() {

    }


    public static AsyncWifiManagerWrapper getInstance() {
        return AsyncWifiManagerWrapper.SingletonHolder.INSTANCE;
    }


    public void fetchValidAPs(@NonNull final WifiListCallback callback) {
        // Relies on context already being set, as getValidAPs does before posting this method.
        if (wifiManager == null) {
            Utils.log(TAG + "getValidAPs init mWifiManager");
            wifiManager = DIDIWifiManager.getInstance(context);
            wifiReceiver = new WifiReceiver();
        }

        Utils.log(TAG + "getValidAPsInner callback:" + callback);
        // Example: after a broadcast at t=1,000,000 ms, calls up to t=1,120,000 are answered
        // straight from getScanResults; a call at 1,120,001 is queued and triggers a scan.
        if (System.currentTimeMillis() - lastScanTime <= 120000L) {
            //最近有wifi信息,那就直接取出来作为结果
            List<ScanResult> scanResults = wifiManager.getScanResults();
            List<LocDataDef.LocWifiInfo> wifiInfos = WifiManagerWrapper.getInstance().convertScanResults(scanResults, true);
            callback.onWifiResult(wifiInfos);
            Utils.log(TAG + "mWifiAvailableTime ok, just getScanResults and callback, wifi size:" + wifiInfos.size());
        } else {
            //没有有效的wifi信息，注册广播，并添加callbcak
            callbacks.add(callback);
            registerReceiver(context);
            String scanResult = scanWifi(wifiManager);
            Utils.log(TAG + "scanResult: " + scanResult);
        }
    }

    /**
     * 请求获取有效的Wifi接步骤
     * 1. 交给wifi线程处理
     * 2. 初始化wifiManager和wifiReceiver
     * 3. 如果有有效的wifi信息，那就直接进行回调
     * 4. 如果没有有效的wifi的信息，那就交给wifiReceiver来触发回调
     */
    public synchronized void getValidAPs(@NonNull Context context, @NonNull final WifiListCallback callback) {
        // Starts the dispatcher when needed so the post below has a thread to run on.
        if(!ThreadDispatcher.getInstance().isRunning()){
            ThreadDispatcher.getInstance().start();
        }
        // Keeps the first caller's application context, which outlives any activity and is used
        // for registering and unregistering the receiver.
        if(this.context==null){
            this.context=context.getApplicationContext();
        }
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                fetchValidAPs(callback);
            }
        });
    }


    /**
     * The flag is cleared before unregistering, so scanRunnable stops even if unregistering
     * throws; removeCallbacks runs in every case to drop a pending scan tick.
     */
    public final void stopScan(){
        if (receiverRegistered) {
            receiverRegistered = false;
            //注销掉wifi的扫描广播
            try {
                context.unregisterReceiver(wifiReceiver);
                Utils.log(TAG + "unregisterReceiver: " + wifiReceiver);
            }catch (Exception e){
                Utils.log(TAG + "unregisterReceiver e, "+e.getMessage());
            }
        }

        ThreadDispatcher.getInstance().removeCallbacks(scanRunnable);
    }


    /**
     * 删除指定的callback，如果callback是null,则全部删除所有注册的callback,并关闭对应的callback
     * @param callback 指定移除的callback对象
     */
    public void removeCallback(@Nullable WifiListCallback callback) {
        // A null argument means cancel everything: all waiting callers are dropped and scanning
        // stops.
        if (callback == null) {
            //清空ui回调，关闭wifi的Receiver接收器
            callbacks.clear();
            stopScan();
        } else {
            callbacks.remove(callback);
            // Once no caller is waiting, scanning stops so the receiver does not keep rescanning.
            if (callbacks.isEmpty()) {
                //已经没有请求wifi信息的地方了，
                stopScan();
            }
        }
    }

    /**
     * 在wifi线程中删除指定的callback，如果callback是null,则全部删除所有注册的callback,并关闭对应的callback
     * @param callback 指定移除的callback对象
     */
    public synchronized void unregisterCallback(@Nullable final WifiListCallback callback) {
        // Nothing is removed when the dispatcher is not running.
        if(ThreadDispatcher.getInstance().isRunning()) {
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    removeCallback(callback);
                }
            });
        }
    }

}
